/*
 * Exercises the home screen the way a user reaches it: the launcher intent is followed through
 * splash into MainActivity, and then views are clicked, dragged and pulled. home() keeps the
 * activity's controller in sHome, which lets the article test pause and resume that same screen.
 * Other test classes reuse home(), row(), fragment(), clickOpens() and drag(). List checks depend
 * on the stub server's data: the game list holds 25 items, then 29 after paging, and the article
 * list holds 22, then 27. Tests that need the server down parse its port from baseUrl and restart
 * it on that port, so the app's base URL stays valid for later tests.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.WebActivity;
import com.dorralia.tdgame.dialog.ShareDialog;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.manager.UserNotificationInfoManager;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.article.fragment.ArticleFragment;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.module.game.fragment.HomeGameFragment;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.search.activity.SearchActivity;
import com.dorralia.tdgame.module.setting.activity.SettingActivity;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.module.user.activity.UserReceivedActivity;
import com.dorralia.tdgame.server.Accounts;
import com.dorralia.tdgame.server.Comments;
import com.dorralia.tdgame.server.StubServer;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.google.gson.Gson;
import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.xlibs.xrv.view.XRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The home jobs, each reached as a user reaches it: launcher, splash, home, then clicks. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before the first test so every home load in this class has the stub server to
        // reach.
        AppHost.server();
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks in a posted task). */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The controller of the activity built by the latest home() call; each call overwrites it, so
     * sHome.pause().resume() acts on the current test's home screen.
     */
    private static ActivityController<MainActivity> sHome;

    /** Launcher -> Splash -> MainActivity. */
    static MainActivity home() throws Exception {
        // The launch intent resolves the app's launcher activity from its package name, which is
        // what a home-screen tap would start.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppHost.follow(launcher);
        // The intent the splash screen started is used to build MainActivity, and setup() carries
        // it through create, start and resume so its views and lists load.
        sHome = Robolectric.buildActivity(MainActivity.class, AppHost.nextStartedActivity()).setup();
        return sHome.get();
    }

    static String clickOpens(View view) throws Exception {
        view.performClick();
        // Returns the class name of the activity the click started, so the caller can compare it
        // with the expected screen.
        return AppHost.nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomBarSwitchesTabsAndToolbarActionsOpenScreens() throws Exception {
        MainActivity main = home();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // Each entry holds a bar item, the toolbar that item must show, and the pager page it must
        // select. For example, History selects page 0 and Information selects page 2. Game comes
        // last so the loop ends back on the games tab.
        int[][] tabs = {{R.id.barItem_History, R.id.toolbar_history, 0}, {R.id.barItem_Information, R.id.toolbar_information, 2},
                {R.id.barItem_My, R.id.toolbar_my, 3}, {R.id.barItem_Game, R.id.toolbar_game, 1}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            assertEquals(tab[2], pager.getCurrentItem());
            assertEquals(View.VISIBLE, main.findViewById(tab[1]).getVisibility());
        }
        // The bottom-bar label and the first child of the information toolbar must carry the same
        // text.
        assertEquals(Arrays.asList("资讯", "资讯"), Arrays.asList(((TextView) main.findViewById(R.id.barItem_Information)).getText().toString(),
                ((TextView) ((ViewGroup) main.findViewById(R.id.toolbar_information)).getChildAt(0)).getText().toString()));
        assertEquals(SearchActivity.class.getName(), clickOpens(main.findViewById(R.id.imgSearch)));
        assertEquals(SettingActivity.class.getName(), clickOpens(main.findViewById(R.id.barItem_Setting)));
        assertEquals(UserActivity.class.getName(), clickOpens(main.findViewById(R.id.im_avatar)));
        // No unread reply is set up in this test, so the red point on the home screen stays
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.redPointIndicator).getVisibility());
    }

    private static JsonObject user(String name) {
        // The account data the server's third-party login takes: platform, user id and nickname,
        // all derived from one name.
        JsonObject user = new JsonObject();
        user.addProperty("platform", "QQ");
        user.addProperty("user_id", name);
        user.addProperty("nick", name);
        return user;
    }

    private static JsonObject said(JsonObject user, String content) {
        // Builds a comment body for game g02. It copies user_id and user_token from a login
        // response, so it must be given what loginWithThirdPart returned.
        JsonObject body = new JsonObject();
        body.add("user_id", user.get("user_id"));
        body.add("user_token", user.get("user_token"));
        body.addProperty("game_id", "g02");
        body.addProperty("content", content);
        return body;
    }

    @Test
    public void redPointFollowsTheUnreadRepliesOfTheLoggedInUser() throws Exception {
        Accounts accounts = AppHost.server().accounts();
        // Both logins go straight to the server's account store, so the app is not yet logged in
        // at this point.
        JsonObject me = accounts.loginWithThirdPart(user("me")).getAsJsonObject();
        JsonObject other = accounts.loginWithThirdPart(user("other")).getAsJsonObject();
        // Another user answers my comment: one unread reply.
        Comments comments = AppHost.server().comments();
        // The new comment's id is taken from the first entry of the returned list, so the reply
        // below targets it.
        JsonObject mine = comments.newComment(said(me, "mine"), 1).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        comments.reply(mine.get("comment_id").getAsString(), said(other, "reply"), 1);
        UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // Logs the app in as "me" with the login response, so the home screen's syncs run for this
        // user.
        users.login(new Gson().fromJson(me, UserInfo.class));
        JsonObject rename = said(me, null);
        rename.addProperty("nick", "renamed");
        // The new nickname exists only on the server; the app's user only reads "renamed" after
        // the home screen's user sync pulls it.
        accounts.changeName(rename);
        // A one-element array lets the listener lambda increment a count that the test reads
        // afterwards.
        int[] syncs = new int[1];
        UserNotificationInfoManager.OnNotificationInfoChangeListener counter = data -> syncs[0]++;
        UserNotificationInfoManager.getInstance().addOnNotificationInfoChangeListener(counter);
        try {
            MainActivity main = home();
            View dot = main.findViewById(R.id.redPointIndicator);
            assertTrue(AppHost.waitFor(() -> dot.getVisibility() == View.VISIBLE));
            main.findViewById(R.id.barItem_My).performClick();
            // Opening the received comments hides the dot at once and starts UserReceivedActivity.
            main.findViewById(R.id.btnReceiveComment).performClick();
            assertEquals(View.GONE, dot.getVisibility());
            assertEquals(UserReceivedActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
            // Logged in, the avatar opens no login screen.
            main.findViewById(R.id.im_avatar).performClick();
            // A null next activity shows the avatar click started nothing, which is the expected
            // result for a logged-in user.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The home's and the My tab's notification syncs land, and the home's user sync
            // (with the name the server holds), before logging out.
            assertTrue(AppHost.waitFor(() -> syncs[0] == 3 && "renamed".equals(users.getUser().getName())));
        } finally {
            // Removing the listener and logging out keeps the singletons' state from carrying into
            // other tests.
            UserNotificationInfoManager.getInstance().removeOnNotificationInfoChangedListener(counter);
            users.logout();
        }
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Checks only the activity's top-level fragments and returns the first one of the given
        // type; it returns null when none match and does not search child fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The row at the list's adapter position (the pull header is position 0), laid out first. */
    static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the RecyclerView lay out a holder for the position; the wait's
        // result is ignored, so a row that never appears fails with a NullPointerException on the
        // next line.
        list.scrollToPosition(position);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drags the list from near its end up by its height, slowly, and lets go. */
    static boolean scrolledToTheEndLoads(RecyclerView list, int count) throws Exception {
        // Lays out the row just before the load-more row, then drags from 10 px above the bottom
        // edge up to y 10. With the home list that turns 25 items into 29.
        row(list, list.getAdapter().getItemCount() - 2);
        drag(list, list.getHeight() - 10, 10);
        return AppHost.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /** A finger pulls the list down from its top by ten header heights and lets go. */
    static void pull(XRecyclerView list) {
        // The list is scrolled to the top and the looper idled before the drag, so the pull starts
        // with the header at rest.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag runs from y 10 down by ten header heights; with a 100 px header it ends at y
        // 1010, well past the header's height.
        drag(list, 10, 10 + 10 * list.getHeaderViewHeight());
    }

    static void drag(View view, float fromY, float toY) {
        // DOWN is at fromY, ten MOVE events follow 100 ms apart at equal steps, and UP lands at
        // 1100 ms on toY; x stays at 10. From 10 to 110 the moves pass 20, 30 and so on up to 110.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void homeGameListPagesRefreshesAndOpensGamesAndBanners() throws Exception {
        MainActivity main = home();
        XRecyclerView list = (XRecyclerView) main.findViewById(R.id.recyclerViewGame);
        // header, banner row, 2 recommendations, a first page of 20 games, the load-more row
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 25));
        // Paging adds four games, going from 25 to 29 items.
        assertTrue(scrolledToTheEndLoads(list, 29));
        pull(list);
        // Pulling to refresh reloads the first page only, which brings the count back to 25.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 25));

        // Row 2 is the first recommendation, and clicking it opens game g02 directly.
        row(list, 2).performClick();
        assertEquals("g02", ((GameModel) AppHost.nextStartedActivity().getSerializableExtra("game")).getObjectId());
        row(list, 4).findViewById(R.id.content).performClick();
        assertEquals(GameDescActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        // The banner row's banner view holds a ViewPager as its first child; clicking that pager's
        // first page starts the web screen.
        ViewPager banner = (ViewPager) ((ViewGroup) row(list, 1).findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent web = AppHost.nextStartedActivity();
        // Following the intent creates the WebActivity, whose WebView must load the banner's
        // campaign page from the stub server.
        WebActivity page = (WebActivity) AppHost.follow(web);
        String url = AppHost.server().baseUrl() + "page/campaign/1";
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void webPageWithConfirmAsksFirstThenLoadsGoesBackAndShares() throws Exception {
        String url = AppHost.server().baseUrl() + "page/campaign/2";
        // As a clicked push notification opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url)
                .putExtra("confirm", 1).putExtra("title", "Title").putExtra("message", "Message");
        // The intent carries confirm 1 with a title and message, so the page asks first instead of
        // loading at once.
        WebActivity page = (WebActivity) AppHost.follow(intent);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).containsAll(Arrays.asList("Title", "Message")));
        // Only the positive button leads to the load; the idle runs the load it posts.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = (WebView) page.findViewById(R.id.wb);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // With the shadow reporting history, the back button calls goBack on the WebView instead
        // of closing the page.
        shadowOf(view).setCanGoBack(true);
        page.findViewById(R.id.btnBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share button shows a ShareDialog fragment tagged "share".
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("share") instanceof ShareDialog);
    }

    @Test
    public void withTheServerDownHomeOpensAndBothListsShowRetryThatReloadsOnATap() throws Exception {
        StubServer server = AppHost.server();
        // Takes the digits between the last colon and the final slash of baseUrl; for example,
        // ":8080/" at the end gives 8080.
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        // The server is stopped before home() so that both first loads fail and show their retry
        // views.
        server.stop();
        MainActivity main = home();
        View games = fragment(main, HomeGameFragment.class).getView();
        View articles = fragment(main, ArticleFragment.class).getView();
        View gamesRetry = games.findViewById(R.id.wrongImage);
        View articlesRetry = articles.findViewById(R.id.wrongImage);
        assertTrue(AppHost.waitFor(() -> gamesRetry.getVisibility() == View.VISIBLE && articlesRetry.getVisibility() == View.VISIBLE));
        // Restarting on the same port keeps the app's base URL pointing at the server.
        server.start(port);
        gamesRetry.performClick();
        // The articles retry is tapped only after the Information tab is shown.
        main.findViewById(R.id.barItem_Information).performClick();
        articlesRetry.performClick();
        RecyclerView gameList = (RecyclerView) games.findViewById(R.id.recyclerViewGame);
        RecyclerView articleList = (RecyclerView) articles.findViewById(R.id.recyclerView);
        // Both lists must be visible again with a full first page: 25 game items and 22 article
        // items.
        assertTrue(AppHost.waitFor(() -> gameList.getVisibility() == View.VISIBLE && gameList.getAdapter().getItemCount() == 25
                && articleList.getVisibility() == View.VISIBLE && articleList.getAdapter().getItemCount() == 22));
    }

    @Test
    public void articlesThatTheServerRefusesShowRetry() throws Exception {
        StubServer server = AppHost.server();
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        // A plain HTTP server bound to the freed port answers every path with status 200 and a
        // JSON body whose code is 1, so the transport succeeds while the reply reports failure.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"message\":\"error 1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            // MainActivity is built directly, without the launcher and splash, so only the
            // screen's own loads reach the refusing server.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View retry = fragment(main, ArticleFragment.class).getView().findViewById(R.id.wrongImage);
            assertTrue(AppHost.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        } finally {
            // Stopping with delay 0 frees the port at once, so the stub server can take it back.
            refusing.stop(0);
            server.start(port);
        }
    }

    @Test
    public void webPageRefusesAWrongConfirmOrLinkAndCancelCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = AppHost.server().baseUrl() + "page/campaign/1";
        // A url extra with no confirm extra is rejected: the page shows a toast and finishes.
        WebActivity page = (WebActivity) AppHost.follow(new Intent(app, WebActivity.class).putExtra("url", url));
        assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // With confirm set, the negative button of the confirm dialog closes the page.
        page = (WebActivity) AppHost.follow(new Intent(app, WebActivity.class).putExtra("url", url).putExtra("confirm", 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The same link with an ftp scheme is refused with a toast, and the WebView never loads a
        // URL.
        WebActivity.startWebActivity(page, url.replace("http:", "ftp:"), "t", "d");
        page = (WebActivity) AppHost.follow(AppHost.nextStartedActivity());
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void articlesPageRefreshAndATapRecordsTheReadAndOpensThePage() throws Exception {
        MainActivity main = home();
        // The Information tab hosts ArticleFragment, whose list is read below.
        main.findViewById(R.id.barItem_Information).performClick();
        XRecyclerView list = (XRecyclerView) fragment(main, ArticleFragment.class).getView().findViewById(R.id.recyclerView);
        // header, a first page of 20 articles, the load-more row; then the last 5
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 22));
        // Paging adds the last 5 articles, going from 22 items to 27.
        assertTrue(scrolledToTheEndLoads(list, 27));
        pull(list);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 22));

        // Row 1 is the first article, and its read mark starts hidden.
        View article = row(list, 1);
        assertEquals(View.GONE, article.findViewById(R.id.readed).getVisibility());
        article.performClick();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Articles open in FinestWebViewActivity; the page URL travels in the "finest.url" extra.
        assertEquals(AppHost.server().baseUrl() + "page/news/1", page.getStringExtra("finest.url"));
        // Pausing and resuming the home screen is what makes the read mark of the tapped article
        // visible.
        sHome.pause().resume();
        assertEquals(View.VISIBLE, article.findViewById(R.id.readed).getVisibility());
    }
}
