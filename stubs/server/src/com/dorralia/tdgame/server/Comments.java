package com.dorralia.tdgame.server;

import com.dorralia.tdgame.error.ErrorCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Server stand-in (not app code): comments on games and their replies, likes, and each user's
 * sent and received items made from them. Lists are newest first.
 */
public class Comments {

    private static class Item {
        String id;
        String gameId;
        String content;
        long createTime;
        Accounts.User author;
        /** The comment a reply answers; null for a comment on the game. */
        Item replyTo;
        /** The game comment a reply thread hangs under; null for a comment on the game. */
        Item group;
        final Set<String> likers = ConcurrentHashMap.newKeySet();
    }

    private final Accounts mAccounts;
    private final Catalog mCatalog;
    /** Every comment and reply, oldest first. */
    private final List<Item> mItems = new ArrayList<>();
    /** How many received items each user has read. */
    private final Map<String, Integer> mRead = new ConcurrentHashMap<>();

    public Comments(Accounts accounts, Catalog catalog) {
        mAccounts = accounts;
        mCatalog = catalog;
    }

    public synchronized JsonElement newComment(JsonObject body, int size) {
        Accounts.User user = mAccounts.user(body);
        Item item = add(user, Accounts.string(body, "content"), null);
        item.gameId = Accounts.string(body, "game_id");
        return gameComments(item.gameId, user.uid, size, 0);
    }

    public synchronized JsonElement gameComments(String gameId, String uid, int limit, int skip) {
        if (mCatalog.gameName(gameId) == null) {
            throw new StubServer.Failure(ErrorCodes.INVALID_REQUEST);
        }
        List<Item> list = select(i -> i.group == null && gameId.equals(i.gameId));
        JsonObject comments = new JsonObject();
        comments.addProperty("total", list.size());
        comments.add("list", page(list, uid, limit, skip));
        return comments;
    }

    /** The thread of a comment: the game comment as group, its replies as the list. */
    public synchronized JsonElement detail(String commentId, String uid, int limit, int skip) {
        Item group = find(commentId);
        if (group.group != null) {
            group = group.group;
        }
        final Item root = group;
        List<Item> replies = select(i -> i.group == root);
        JsonObject thread = new JsonObject();
        thread.addProperty("total", replies.size());
        thread.add("group", json(root, uid, true));
        thread.add("list", page(replies, uid, limit, skip));
        return thread;
    }

    public synchronized JsonElement reply(String commentId, JsonObject body, int size) {
        Item target = find(commentId);
        Accounts.User user = mAccounts.user(body);
        Item reply = add(user, Accounts.string(body, "content"), target);
        return detail(reply.group.id, user.uid, size, 0);
    }

    public synchronized JsonElement like(String commentId, JsonObject body) {
        Item item = find(commentId);
        Accounts.User user = mAccounts.user(body);
        item.likers.add(user.uid);
        return json(item, user.uid, true);
    }

    /** What the user wrote: comments and replies, each with the game it is under. */
    public synchronized JsonElement sent(JsonObject body, int limit, int skip) {
        Accounts.User user = mAccounts.user(body);
        JsonArray items = new JsonArray();
        for (Item item : window(select(i -> i.author == user), limit, skip)) {
            JsonObject sent = new JsonObject();
            sent.addProperty("content", item.content);
            sent.addProperty("create_at", item.createTime);
            sent.addProperty("from", mCatalog.gameName(item.gameId));
            sent.add("comment", json(item.replyTo == null ? item : item.replyTo, user.uid, true));
            items.add(sent);
        }
        return items;
    }

    /** Replies others wrote to the user's comments; reading the first page marks them all read. */
    public synchronized JsonElement received(JsonObject body, int limit, int skip) {
        Accounts.User user = mAccounts.user(body);
        List<Item> list = received(user);
        if (skip == 0) {
            mRead.put(user.uid, list.size());
        }
        JsonArray items = new JsonArray();
        for (Item item : window(list, limit, skip)) {
            JsonObject received = new JsonObject();
            received.addProperty("content", item.content);
            received.addProperty("create_at", item.createTime);
            received.add("user", user(item.author));
            received.add("comment", json(item.replyTo, user.uid, true));
            items.add(received);
        }
        return items;
    }

    public synchronized JsonElement notification(JsonObject body) {
        Accounts.User user = mAccounts.user(body);
        JsonObject counts = new JsonObject();
        counts.addProperty("send", select(i -> i.author == user).size());
        Integer read = mRead.get(user.uid);
        counts.addProperty("to_read", received(user).size() - (read == null ? 0 : read));
        return counts;
    }

    private List<Item> received(Accounts.User user) {
        return select(i -> i.replyTo != null && i.replyTo.author == user && i.author != user);
    }

    private Item add(Accounts.User author, String content, Item replyTo) {
        Item item = new Item();
        item.id = String.valueOf(mItems.size() + 1);
        item.author = author;
        item.content = content;
        item.createTime = System.currentTimeMillis() / 1000;
        if (replyTo != null) {
            item.replyTo = replyTo;
            item.group = replyTo.group == null ? replyTo : replyTo.group;
            item.gameId = replyTo.gameId;
        }
        mItems.add(item);
        return item;
    }

    private Item find(String commentId) {
        for (Item item : mItems) {
            if (item.id.equals(commentId)) {
                return item;
            }
        }
        throw new StubServer.Failure(ErrorCodes.NO_SUCH_COMMEN);
    }

    private List<Item> select(Predicate<Item> filter) {
        List<Item> list = new ArrayList<>();
        for (Item item : mItems) {
            if (filter.test(item)) {
                list.add(item);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private JsonArray page(List<Item> list, String uid, int limit, int skip) {
        JsonArray page = new JsonArray();
        for (Item item : window(list, limit, skip)) {
            page.add(json(item, uid, true));
        }
        return page;
    }

    private static <T> List<T> window(List<T> list, int limit, int skip) {
        return list.subList(Math.min(skip, list.size()), Math.min(skip + limit, list.size()));
    }

    private JsonObject json(Item item, String uid, boolean withReplyTo) {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", item.id);
        comment.addProperty("content", item.content);
        comment.addProperty("digg_count", item.likers.size());
        comment.addProperty("reply_count", select(i -> i.replyTo == item || i.group == item).size());
        comment.addProperty("create_time", item.createTime);
        comment.add("user", user(item.author));
        if (withReplyTo && item.replyTo != null) {
            comment.add("reply_to", json(item.replyTo, uid, false));
        }
        comment.addProperty("is_liked", uid != null && item.likers.contains(uid));
        return comment;
    }

    private static JsonObject user(Accounts.User author) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", author.uid);
        user.addProperty("screen_name", author.name);
        user.addProperty("avatar_url", author.avatar);
        return user;
    }
}
