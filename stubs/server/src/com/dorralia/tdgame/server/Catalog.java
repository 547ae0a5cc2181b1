package com.dorralia.tdgame.server;

import com.dorralia.tdgame.error.ErrorCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Server stand-in (not app code): what the server holds and serves to everyone. Games (the sample
 * games of src/main/assets first, then data/games.json), the home banners and recommendations,
 * novels with their chapters, articles, the init config; game likes, feedback and contributions
 * sent to it. Each sample game's resource zip is built from its folder in the assets at start.
 */
public class Catalog {

    static final String RESOURCE_PATH = "res/";
    static final String IMAGE_PATH = "img/";
    static final String NOVEL_PATH = "novel/";
    static final String PAGE_PATH = "page/";
    private static final int NOVEL_PAGE = 10;

    private final List<JsonObject> mGames = new ArrayList<>();
    private final JsonObject mHome;
    private final List<JsonObject> mNovels = new ArrayList<>();
    private final List<JsonObject> mArticles = new ArrayList<>();
    private final JsonObject mConfig;
    private final Map<String, byte[]> mZips = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> mLikes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> mKept = new ConcurrentHashMap<>();

    public Catalog(File data, File assets) throws IOException {
        File sampleGames = new File(assets, "games.json");
        Map<Integer, File> samples = new ConcurrentHashMap<>();
        if (sampleGames.isFile()) {
            for (JsonElement game : read(sampleGames).getAsJsonObject().getAsJsonArray("games")) {
                String id = game.getAsJsonObject().get("uuid").getAsString();
                File folder = new File(assets, id);
                if (folder.isDirectory()) {
                    mZips.put(id, zip(folder, id));
                    samples.put(game.getAsJsonObject().get("play_mode").getAsInt(), folder);
                }
                mGames.add(game.getAsJsonObject());
            }
        }
        // The other games play as the sample game of their play mode, unzipped under their own id.
        for (JsonElement game : read(new File(data, "games.json")).getAsJsonArray()) {
            String id = game.getAsJsonObject().get("uuid").getAsString();
            File sample = samples.get(game.getAsJsonObject().get("play_mode").getAsInt());
            if (sample != null) {
                mZips.put(id, zip(sample, id));
            }
            mGames.add(game.getAsJsonObject());
        }
        // Each game shares a page of its own.
        for (JsonObject game : mGames) {
            game.addProperty("share", StubServer.SERVER + PAGE_PATH + "game/" + game.get("uuid").getAsString());
        }
        mHome = read(new File(data, "home.json")).getAsJsonObject();
        addAll(mNovels, read(new File(data, "novels.json")));
        addAll(mArticles, read(new File(data, "articles.json")));
        mConfig = read(new File(data, "config.json")).getAsJsonObject();
    }

    /** Update info is enabled for a client whose build is older than the newest one held. */
    public JsonElement initConfig(int build) {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("audit", false);
        baseInfo.addProperty("updateEnabled", build < mConfig.get("build").getAsInt());
        JsonObject init = new JsonObject();
        init.add("baseInfo", baseInfo);
        init.add("udpateInfo", mConfig.get("udpateInfo"));
        return init;
    }

    /** Games paged by limit/skip; the first page also carries the banners and recommendations. */
    public JsonElement home(int limit, int skip) {
        JsonObject home = new JsonObject();
        JsonArray games = new JsonArray();
        for (int i = skip; i < Math.min(skip + limit, mGames.size()); i++) {
            games.add(game(mGames.get(i)));
        }
        home.add("games", games);
        if (skip == 0) {
            home.add("campaigns", mHome.get("campaigns"));
            JsonArray recommends = new JsonArray();
            for (JsonElement element : mHome.getAsJsonArray("reviewer_recommend")) {
                JsonObject recommend = copy(element.getAsJsonObject());
                recommend.add("game", game(findGame(recommend.remove("game_id").getAsString())));
                recommends.add(recommend);
            }
            home.add("reviewer_recommend", recommends);
        }
        return home;
    }

    /** The resource version held for the game, with its full zip (no patches are held). */
    public JsonElement checkUpdate(String gameId, int current) throws Exception {
        JsonObject game = findGame(gameId);
        byte[] zip = mZips.get(gameId);
        if (game == null || zip == null) {
            throw new StubServer.Failure(ErrorCodes.INVALID_REQUEST);
        }
        JsonObject update = new JsonObject();
        update.addProperty("version", resourceVersion(game));
        update.addProperty("is_patch", false);
        update.addProperty("md5", String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))));
        update.addProperty("url", StubServer.SERVER + RESOURCE_PATH + gameId + ".zip");
        System.out.println("check_update " + gameId + ": client has " + current
                + ", server holds " + resourceVersion(game));
        return update;
    }

    public JsonElement likeInfo(String gameId, String clientId) {
        Set<String> likers = mLikes.computeIfAbsent(gameId, id -> ConcurrentHashMap.newKeySet());
        JsonObject like = new JsonObject();
        like.addProperty("count", likers.size());
        like.addProperty("is_liked", clientId != null && likers.contains(clientId));
        return like;
    }

    /** The body of a like is the client id. */
    public JsonElement like(String gameId, String clientId) {
        mLikes.computeIfAbsent(gameId, id -> ConcurrentHashMap.newKeySet()).add(clientId);
        return likeInfo(gameId, clientId);
    }

    /** Newest by update time, leader board by readers. */
    public JsonElement novelRank() {
        JsonObject rank = new JsonObject();
        rank.add("newest", novels(sorted(mNovels, "update_at"), 0, NOVEL_PAGE));
        rank.add("leader_board", novels(sorted(mNovels, "readers"), 0, NOVEL_PAGE));
        return rank;
    }

    /**
     * Pages count from 1. The category is one the novel screens send: a genre, or "全部" (all),
     * "热门" (by readers), "更新" (newest first) or "完结" (finished ones).
     */
    public JsonElement novelList(int page, String category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject novel : mNovels) {
            if (category == null || category.isEmpty() || "全部".equals(category)
                    || "热门".equals(category) || "更新".equals(category)
                    || category.equals(Accounts.string(novel, "category"))
                    || category.equals(Accounts.string(novel, "status"))) {
                list.add(novel);
            }
        }
        if ("热门".equals(category)) {
            list = sorted(list, "readers");
        } else if ("更新".equals(category)) {
            list = sorted(list, "update_at");
        }
        return novels(list, (page - 1) * NOVEL_PAGE, NOVEL_PAGE);
    }

    /** Novels whose name, author or outline holds the keyword. */
    public JsonElement searchNovels(int page, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject novel : mNovels) {
            if (keyword != null && (String.valueOf(Accounts.string(novel, "name")).contains(keyword)
                    || String.valueOf(Accounts.string(novel, "author")).contains(keyword)
                    || String.valueOf(Accounts.string(novel, "desc")).contains(keyword))) {
                list.add(novel);
            }
        }
        return novels(list, (page - 1) * NOVEL_PAGE, NOVEL_PAGE);
    }

    /** The chapter list, without the chapters' text. */
    public JsonElement chapters(int novelId) {
        JsonArray chapters = new JsonArray();
        for (JsonElement chapter : novel(novelId).getAsJsonArray("chapters")) {
            JsonObject index = copy(chapter.getAsJsonObject());
            index.remove("text");
            chapters.add(index);
        }
        return chapters;
    }

    /** The novel's file as the app downloads it: every chapter's name and text. */
    byte[] novelText(String fileName) {
        StringBuilder text = new StringBuilder();
        for (JsonElement chapter : novel(Integer.parseInt(fileName.replaceFirst("\\.txt$", "")))
                .getAsJsonArray("chapters")) {
            text.append(Accounts.string(chapter.getAsJsonObject(), "chapname")).append("\n\n")
                    .append(Accounts.string(chapter.getAsJsonObject(), "text")).append("\n\n");
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject novel(int novelId) {
        for (JsonObject novel : mNovels) {
            if (novel.get("id").getAsInt() == novelId) {
                return novel;
            }
        }
        throw new StubServer.Failure(ErrorCodes.INVALID_REQUEST);
    }

    public JsonElement articles(int skip, int limit) {
        JsonArray page = new JsonArray();
        for (int i = skip; i < Math.min(skip + limit, mArticles.size()); i++) {
            page.add(mArticles.get(i));
        }
        return page;
    }

    /** Keeps a feedback or contribution body (the app's JSON) and prints it. */
    public synchronized JsonElement keep(String kind, String body) {
        mKept.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
        System.out.println(kind + ": " + body);
        return null;
    }

    public synchronized List<String> kept(String kind) {
        return mKept.getOrDefault(kind, new ArrayList<>());
    }

    /** A game as served, or null for an id not held. */
    public JsonElement gameDetail(String gameId) {
        return game(findGame(gameId));
    }

    public String gameName(String gameId) {
        JsonObject game = findGame(gameId);
        return game == null ? null : Accounts.string(game, "name");
    }

    byte[] resourceZip(String fileName) {
        return mZips.get(fileName.replaceFirst("\\.zip$", ""));
    }

    /** The web page an article ("news/<id>") or a banner ("campaign/<n>", from 1) links to. */
    byte[] page(String name) {
        String[] parts = name.split("/");
        JsonObject item = null;
        if ("news".equals(parts[0])) {
            for (JsonObject article : mArticles) {
                if (parts[1].equals(Accounts.string(article, "id"))) {
                    item = article;
                }
            }
        } else if ("campaign".equals(parts[0])) {
            item = mHome.getAsJsonArray("campaigns").get(Integer.parseInt(parts[1]) - 1).getAsJsonObject();
        } else if ("game".equals(parts[0])) {
            item = findGame(parts[1]);
        }
        if (item == null) {
            throw new StubServer.Failure(ErrorCodes.INVALID_REQUEST);
        }
        String title = item.has("title") ? Accounts.string(item, "title") : item.has("name") ? Accounts.string(item, "name") : "";
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + Accounts.string(item, item.has("desc") ? "desc" : "description") + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A plain placeholder picture for a cover, banner or avatar: one colour taken from its name. */
    byte[] image(String fileName) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((fileName.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        graphics.fillRect(0, 0, 320, 180);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private JsonObject findGame(String gameId) {
        for (JsonObject game : mGames) {
            if (game.get("uuid").getAsString().equals(gameId)) {
                return game;
            }
        }
        return null;
    }

    /** A game as served: a game with a zip gets its download URL and resource version. */
    private JsonObject game(JsonObject held) {
        if (held == null) {
            return null;
        }
        JsonObject game = copy(held);
        String id = game.get("uuid").getAsString();
        for (String picture : new String[]{"thumb", "cover", "portrait"}) {
            if (!game.has(picture)) {
                game.addProperty(picture, StubServer.SERVER + IMAGE_PATH + id + "-" + picture + ".png");
            }
        }
        if (mZips.containsKey(id)) {
            game.addProperty("resource", StubServer.SERVER + RESOURCE_PATH + id + ".zip");
            game.addProperty("resource_version_code", resourceVersion(held));
        }
        return game;
    }

    private static int resourceVersion(JsonObject game) {
        JsonElement version = game.get("resource_version_code");
        return version == null ? 1 : version.getAsInt();
    }

    /** Sorted by key, largest first; "yyyy-MM-dd HH:mm:ss" texts sort as their times do. */
    private static List<JsonObject> sorted(List<JsonObject> novels, String key) {
        List<JsonObject> list = new ArrayList<>(novels);
        list.sort(Comparator.comparing((JsonObject n) -> n.get(key).getAsJsonPrimitive(),
                (a, b) -> a.isNumber() ? Long.compare(a.getAsLong(), b.getAsLong())
                        : a.getAsString().compareTo(b.getAsString())).reversed());
        return list;
    }

    /** A page of novels, without their chapter lists. */
    private static JsonArray novels(List<JsonObject> list, int skip, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(skip, 0); i < Math.min(skip + limit, list.size()); i++) {
            JsonObject novel = copy(list.get(i));
            novel.remove("chapters");
            page.add(novel);
        }
        return page;
    }

    /** The game folder zipped under a root folder named root, as the app unzips it. */
    private static byte[] zip(File folder, String root) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Path base = folder.toPath();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder.toPath())) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (Files.isRegularFile(file)) {
                    ZipEntry entry = new ZipEntry(root + "/" + base.relativize(file).toString().replace('\\', '/'));
                    // The files' own times keep the zip, and its md5, the same from start to start.
                    entry.setTime(Files.getLastModifiedTime(file).toMillis());
                    zip.putNextEntry(entry);
                    Files.copy(file, zip);
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private static void addAll(List<JsonObject> list, JsonElement array) {
        for (JsonElement element : array.getAsJsonArray()) {
            list.add(element.getAsJsonObject());
        }
    }

    private static JsonElement read(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }
}
