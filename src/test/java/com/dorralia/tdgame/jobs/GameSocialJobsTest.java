/*
 * Tests likes and comments on a game's detail page and on a comment's own screen. One helper signs
 * a user in and waits for the server's answer; the other opens the comment dialog fragment, fills
 * it and hands back its send button. Liking needs the game played first, and commenting needs a
 * logged-in user; the comment test logs out at its start and end so no user stays logged in.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.ThirdPartLoginData;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.comment.activity.CommentActivity;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.module.user.activity.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Likes and comments on a game's detail page. */
@RunWith(RobolectricTestRunner.class)
public class GameSocialJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    static String text(Activity activity, int id) {
        // Unlike GameJobsTest.text, the id must name a TextView itself.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs a user in as the account screens do (a platform sign-in, then UserManager.login). */
    static void logIn(String name) throws Exception {
        ThirdPartLoginData login = new ThirdPartLoginData();
        login.setPlatform("QQ");
        login.setUserId(name);
        login.setName(name);
        // A one-slot array lets the anonymous callback store the user for the code that waits on
        // it.
        final UserInfo[] user = new UserInfo[1];
        RetrofitLoader.loginWithThirdPart(login, new RequestCallback<RequestResult<UserInfo>>() {
            @Override
            public void onResponse(RequestResult<UserInfo> data) {
                user[0] = data.getData();
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
        assertTrue(AppHost.waitFor(() -> user[0] != null));
        // Only once the server has returned the user is it stored as the logged-in one.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(user[0]);
    }

    /** Types into the comment dialog that tapping the input opened; returns its send button. */
    static View comment(Activity activity, String text) throws Exception {
        activity.findViewById(R.id.etInput).performClick();
        GameMenuJobsTest.idle(1);
        // Found by the fragment tag comment after one idle second; the activity must be a support
        // FragmentActivity for the cast.
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        // Returned unclicked so callers can check whether it is enabled first.
        return dialog.findViewById(R.id.btnSend);
    }

    @Test
    public void likeOnlyAfterPlayingOnce() throws Exception {
        GameDescActivity desc = GameJobsTest.openGame("港口之夜");
        // A game not yet liked starts at zero.
        assertTrue(AppHost.waitFor(() -> "0".equals(text(desc, R.id.tvLike))));
        desc.findViewById(R.id.btnLike).performClick();
        // Liking before playing is refused with a toast.
        assertEquals(desc.getString(R.string.play_game_first), ShadowToast.getTextOfLatestToast());

        GameJobsTest.play(desc);
        desc.findViewById(R.id.btnLike).performClick();
        assertTrue(AppHost.waitFor(() -> "1".equals(text(desc, R.id.tvLike))));
        // After one like the button is disabled, and the server's count for g04 is 1.
        assertFalse(desc.findViewById(R.id.btnLike).isEnabled());
        assertEquals(1, AppHost.server().catalog().likeInfo("g04", null).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void commentsPostReadReplyAndLike() throws Exception {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        GameDescActivity desc = GameJobsTest.openGame("高塔之夜");
        desc.findViewById(R.id.comment).performClick();
        GameMenuJobsTest.idle(1);
        desc.findViewById(R.id.etInput).performClick();
        // Logged out, tapping the input opens the user screen instead of the dialog.
        assertEquals(UserActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());

        logIn("Tess");
        // Empty text leaves send disabled.
        assertFalse(comment(desc, "").isEnabled());
        comment(desc, "灯一直亮着").performClick();
        RecyclerView list = (RecyclerView) desc.findViewById(R.id.commentRecyclerView);
        // The pager's page slide is drawn frame by frame, which does not happen here: the list is found by text.
        assertTrue(AppHost.waitFor(() -> GameMenuJobsTest.find(list, "灯一直亮着") != null));
        // The tab label gains the comment count in parentheses.
        assertEquals(desc.getString(R.string.tab_comment) + "(1)", text(desc, R.id.tvComment));
        TextView like = (TextView) list.getChildAt(0).findViewById(R.id.like);
        like.performClick();
        // Liking the comment raises its count to 1.
        assertTrue(AppHost.waitFor(() -> "1".equals(like.getText().toString())));

        // tap clicks the row or its first clickable child, which opens the comment's own screen.
        GameJobsTest.tap(list.getChildAt(0));
        CommentActivity thread = (CommentActivity) AppHost.follow(AppHost.nextStartedActivity());
        AppHost.waitFor(() -> AppHost.texts(thread.getWindow().getDecorView()).contains("灯一直亮着"));
        comment(thread, "我也看见了").performClick();
        // A reply there is shown with a prefix naming the comment's author.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(thread.getWindow().getDecorView()).contains("回复@Tess：我也看见了")));
        // Logs out so later tests do not start logged in.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }
}
