/*
 * Robolectric tests drive the My tab's profile screens against the in-process stub server from
 * AppHost.server(). Static helpers first build server state the way the app's own jobs would:
 * register an account, log it in on the device, and post comments and replies on game g01. Each
 * test then opens screens, types and clicks with AccountJobsTest's helpers, and uses
 * AppHost.waitFor to poll until asynchronous server answers appear. sServer and the sPhones
 * counter are shared by all tests in the class. The two @Before methods log out and reset the
 * unread info before every test.
 */
package com.dorralia.tdgame.jobs;

import static com.dorralia.tdgame.jobs.AccountJobsTest.click;
import static com.dorralia.tdgame.jobs.AccountJobsTest.myTab;
import static com.dorralia.tdgame.jobs.AccountJobsTest.open;
import static com.dorralia.tdgame.jobs.AccountJobsTest.text;
import static com.dorralia.tdgame.jobs.AccountJobsTest.type;
import static com.dorralia.tdgame.jobs.AccountJobsTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.error.ErrorCodes;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserNotificationInfoManager;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.module.comment.activity.CommentActivity;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.user.activity.UserReceivedActivity;
import com.dorralia.tdgame.server.Accounts;
import com.dorralia.tdgame.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xlibs.xrv.view.XRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile, nickname and phone, sent and received comments. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Set once in startServer and reused by every test to change or inspect server state behind
     * the app's back.
     */
    static StubServer sServer;
    /**
     * Only grows, through account(), so each generated phone number differs from the ones before
     * it in the same run.
     */
    static int sPhones;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppHost.server();
    }

    @Before
    public void loggedOut() {
        users().logout();
    }

    /** A new account on the server, as the register job makes it. */
    static JsonObject account(String nick) throws Exception {
        // Pre-incremented, so the first call formats 1 as "0001" and gives 13555140001, the second
        // gives 13555140002.
        String phone = "1355514" + String.format("%04d", ++sPhones);
        Accounts accounts = AppHost.server().accounts();
        // Follows the register job's order: request a code, read it back from the stub server,
        // verify it, and only then register.
        accounts.requestCode(phone);
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("verification", accounts.codeFor(phone));
        accounts.verifyCode(body);
        // The verified body is extended in place, so register receives phone number and
        // verification together with nick and password.
        body.addProperty("nick", nick);
        body.addProperty("password", "secret1");
        JsonObject user = accounts.register(body).getAsJsonObject();
        // The returned user object later serves as the request body of comment() and reply(), so
        // this game_id is what places their posts on game g01.
        user.addProperty("game_id", "g01");
        return user;
    }

    /** The user logged in on this device, as a login answer stores it. */
    static JsonObject me(String nick) throws Exception {
        JsonObject me = account(nick);
        // Gson maps the server's user JSON onto UserInfo and stores it as logged in, with no login
        // request. The JsonObject is returned so tests can edit it and send it to the server
        // themselves.
        users().login(new Gson().fromJson(me, UserInfo.class));
        return me;
    }

    /** A comment by author on game g01 and its id. */
    static String comment(JsonObject author, String content) throws Exception {
        // Sets content on the author object itself, so every later comment or reply through the
        // same object overwrites it.
        author.addProperty("content", content);
        // The id is read from the first entry of the "list" array in newComment's answer.
        return AppHost.server().comments().newComment(author, 20).getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("comment_id").getAsString();
    }

    static void reply(JsonObject author, String commentId, String content) throws Exception {
        author.addProperty("content", content);
        AppHost.server().comments().reply(commentId, author, 20);
    }

    /**
     * Counts adapter items, not laid-out children, so rows that are off screen still count.
     */
    static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A finger drags the list up to its end and lets go. */
    static void dragToEnd(View list) {
        // Presses at y 3000, then moves up in 100-pixel steps down to -30000, which is 330 moves
        // 10 ms apart. It lifts 1000 ms after the last move, so the drag runs far past the list's
        // last row.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3000, 0));
        for (int y = 2900; y >= -30000; y -= 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, -30000, 0));
    }

    @Before
    public void noUnread() {
        // Replaces the cached notification info with an empty one, so an unread count left over
        // from an earlier test can't show.
        UserNotificationInfoManager.getInstance().update(new NotificationInfoData());
    }

    @Test
    public void profileShowsTheSyncedNameAndUnreadCount() throws Exception {
        // Login stores "Ann". The name is then changed on the server only, so "Anna" can appear on
        // the tab only if the tab reads the user back from the server. Two replies from other
        // accounts make the expected unread count 2.
        JsonObject me = me("Ann");
        me.addProperty("nick", "Anna");
        sServer.accounts().changeName(me);
        String id = comment(me, "mine");
        reply(account("Bob"), id, "one");
        reply(account("Cid"), id, "two");
        final View tab = myTab().findViewById(R.id.scrollView);
        // Name and count arrive asynchronously, so both are polled together rather than asserted
        // at once.
        assertTrue(AppHost.waitFor(() -> text(tab, R.id.tvNickName).equals("Anna")
                && text(tab, R.id.tvReceiveCommentCount).equals("2")));
        assertEquals(me.get("phoneNumber").getAsString(), text(tab, R.id.tvPhone));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvReceiveCommentCount).getVisibility());
    }

    @Test
    public void changeNickAndPhoneShowInTheProfile() throws Exception {
        // Logs in with an empty nick, so the nickname screen opens with nothing typed.
        me("");
        MainActivity main = myTab();
        final View tab = main.findViewById(R.id.scrollView);
        final Activity nick = open(tab.findViewById(R.id.btnNick));
        View screen = nick.getWindow().getDecorView();
        // Without a name the prompt is a hint: there is nothing for OK to send.
        assertEquals("", text(screen, R.id.etNickName));
        assertFalse(screen.findViewById(R.id.btnOk).isEnabled());
        type(screen, R.id.etNickName, "Bea");
        click(screen, R.id.btnOk);
        // Saving goes to the server first. Finishing marks its answer, and only then are the
        // stored user and the tab checked.
        assertTrue(AppHost.waitFor(nick::isFinishing));
        assertEquals("Bea", users().getUser().getName());
        assertEquals("Bea", text(tab, R.id.tvNickName));

        final Activity bind = open(tab.findViewById(R.id.btnBindPhone));
        final View phone = bind.getWindow().getDecorView();
        // Five digits get their toast at once, without any wait.
        type(phone, R.id.etPhoneNumber, "12345");
        click(phone, R.id.getVerification);
        assertEquals(bind.getString(R.string.phone_number_not_correct), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.etPhoneNumber, "13555149999");
        click(phone, R.id.getVerification);
        // The captcha field becomes visible only after the code request is answered.
        assertTrue(AppHost.waitFor(() -> phone.findViewById(R.id.etCaptcha).getVisibility() == View.VISIBLE));
        // Types the code the stub server issued for this number, as a user would read it from a
        // text message.
        type(phone, R.id.etCaptcha, sServer.accounts().codeFor("13555149999"));
        click(phone, R.id.btnOk);
        assertTrue(AppHost.waitFor(bind::isFinishing));
        assertEquals("13555149999", users().getUser().getPhone());
        assertEquals("13555149999", text(tab, R.id.tvPhone));
    }

    @Test
    public void sentAndReceivedListsPageRefreshAndOpenTheComment() throws Exception {
        JsonObject me = me("Ann");
        String id = null;
        // Twenty-one comments, then a reply on the last one, so both the sent and the received
        // lists have content.
        for (int i = 1; i <= 21; i++) {
            id = comment(me, "c" + i);
        }
        reply(account("Bob"), id, "hello");
        final View tab = myTab().findViewById(R.id.scrollView);
        assertTrue(AppHost.waitFor(() -> tab.findViewById(R.id.tvReceiveCommentCount).getVisibility() == View.VISIBLE));
        Activity sent = open(tab.findViewById(R.id.btnSendComment));
        final View list = sent.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> rows(list) == 22));
        // After the drag to the end the count grows from 22 to 23, which shows that the next page
        // was fetched and appended.
        dragToEnd(list);
        assertTrue(AppHost.waitFor(() -> rows(list) == 23));
        // Opening a sent row must start CommentActivity.
        assertTrue(open(((RecyclerView) list).getChildAt(1)) instanceof CommentActivity);

        Activity received = open(tab.findViewById(R.id.btnReceiveComment));
        assertTrue(received instanceof UserReceivedActivity);
        // Opening the received list hides the tab's unread count.
        assertEquals(View.GONE, tab.findViewById(R.id.tvReceiveCommentCount).getVisibility());
        final View replies = received.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> rows(replies) == 3));
        reply(account("Cid"), id, "again");
        ((XRecyclerView) replies).setRefresh(true);
        assertTrue(AppHost.waitFor(() -> rows(replies) == 4));
    }

    @Test
    public void aStaleTokenAndATakenPhoneShowTheirErrors() throws Exception {
        JsonObject me = me("Ann");
        final View tab = myTab().findViewById(R.id.scrollView);
        // A second account whose phone number is taken for the bind attempt.
        JsonObject other = account("Bob");
        final Activity bind = open(tab.findViewById(R.id.btnBindPhone));
        final View phone = bind.getWindow().getDecorView();
        String taken = other.get("phoneNumber").getAsString();
        type(phone, R.id.etPhoneNumber, taken);
        click(phone, R.id.getVerification);
        assertTrue(AppHost.waitFor(() -> phone.findViewById(R.id.etCaptcha).getVisibility() == View.VISIBLE));
        // The code itself is accepted; the failure comes at the bind step, which leaves the screen
        // open with the PHONE_NUMBER_ALREADY_USE hint.
        type(phone, R.id.etCaptcha, sServer.accounts().codeFor(taken));
        click(phone, R.id.btnOk);
        assertTrue(AppHost.waitFor(() -> ErrorHandler.getHints(bind, ErrorCodes.PHONE_NUMBER_ALREADY_USE).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());

        me.addProperty("password", "secret1");
        // A fresh phone login on the server makes the token stored on the device stale. The nick
        // change then gets the USER_TOKEN_EXPIRED hint, and the local name stays "Ann".
        sServer.accounts().loginWithPhone(me);
        final Activity nick = open(tab.findViewById(R.id.btnNick));
        type(nick.getWindow().getDecorView(), R.id.etNickName, "Bea");
        click(nick.getWindow().getDecorView(), R.id.btnOk);
        assertTrue(AppHost.waitFor(() -> ErrorHandler.getHints(nick, ErrorCodes.USER_TOKEN_EXPIRED).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Ann", users().getUser().getName());
    }
}
