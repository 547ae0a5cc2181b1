/*
 * Drives the app's real RetrofitLoader calls against the stub server from AppHost and waits for
 * each answer with Reply. The tests cover the phone sign-up flow (code request, code check,
 * register, a refused and an accepted login, then posting and reading a comment), the key
 * handshake state afterwards, and the paging of the home game list. Server-side refusals arrive as
 * result codes inside a successful reply, so every wait still expects no failure callback.
 */
package com.dorralia.tdgame.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.app.GlobalApplication;
import com.dorralia.tdgame.comm.util.crypto.AESKeyPair;
import com.dorralia.tdgame.comm.util.crypto.KeyGenerator;
import com.dorralia.tdgame.error.ErrorCodes;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.CodeVerifyData;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.PhoneLoginData;
import com.dorralia.tdgame.model.user.RegisterData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's own RetrofitLoader calls against the server stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /**
     * The stub server, fetched once for the class so tests can read its account codes and session
     * keys.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppHost.server();
    }

    /** Takes either kind of callback the loader uses; get() runs the main looper until done. */
    private static class Reply<T> implements RequestCallback<T>, Callback<T> {
        /**
         * Volatile so that a value written by whichever thread delivers the callback is seen by
         * the polling loop in get().
         */
        private volatile boolean mDone;
        private volatile T mData;
        private volatile int mFailure;

        @Override
        public void onResponse(T data) {
            mData = data;
            mDone = true;
        }

        @Override
        public void onFailure(int errorCode) {
            mFailure = errorCode;
            mDone = true;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The Retrofit path funnels into the RequestCallback path; a non-2xx reply has a null
            // body, which becomes mData.
            onResponse(response.body());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Any transport error becomes -100, which makes get()'s check that the failure code is
            // 0 fail.
            onFailure(-100);
        }

        T get() throws InterruptedException {
            // Polls for up to 1000 rounds: idle the main looper so posted callbacks run, then
            // sleep 10 ms so background network work can progress, about 10 s in all.
            for (int i = 0; i < 1000 && !mDone; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", mDone);
            // A failure code from either callback kind fails the test here, so refusals must
            // arrive as codes in the data.
            assertEquals("failure", 0, mFailure);
            return mData;
        }
    }

    @Test
    public void registerLoginThenCommentAndReadItBack() throws Exception {
        // Each test uses its own phone number so accounts on the shared stub server don't collide.
        String phone = "13800000001";
        Reply<RequestResult<Object>> codeSent = new Reply<>();
        RetrofitLoader.requestVerificationCode(phone, codeSent);
        assertEquals(0, codeSent.get().getCode());

        CodeVerifyData verify = new CodeVerifyData();
        verify.setPhoneNumber(phone);
        // The expected code is read straight from the stub's account store rather than being
        // delivered.
        verify.setVerification(sServer.accounts().codeFor(phone));
        Reply<RequestResult<Object>> verified = new Reply<>();
        RetrofitLoader.verifyCode(verify, verified);
        assertEquals(0, verified.get().getCode());

        RegisterData register = new RegisterData();
        register.setPhoneNumber(phone);
        register.setNick("Ann");
        register.setPassword("secret1");
        Reply<RequestResult<UserInfo>> registered = new Reply<>();
        RetrofitLoader.registerWithPhone(register, registered);
        // The registered nick comes back as the user's name.
        assertEquals("Ann", registered.get().getData().getName());

        PhoneLoginData login = new PhoneLoginData();
        login.setPhoneNumber(phone);
        login.setPassword("wrong");
        Reply<RequestResult<UserInfo>> refused = new Reply<>();
        RetrofitLoader.loginWithPhone(login, refused);
        // The wrong password is refused with PASSWORD_NOT_MATCH in the result's code, not through
        // onFailure.
        assertEquals(ErrorCodes.PASSWORD_NOT_MATCH, refused.get().getCode());

        // Reuses the same login data, changing only the password.
        login.setPassword("secret1");
        Reply<RequestResult<UserInfo>> loggedIn = new Reply<>();
        RetrofitLoader.loginWithPhone(login, loggedIn);
        UserInfo user = loggedIn.get().getData();
        assertEquals(phone, user.getPhoneNumber());

        GameCommentData comment = new GameCommentData();
        comment.setUserId(user.getUid());
        comment.setToken(user.getToken());
        comment.setGameId("g03");
        comment.setContent("Good ending");
        Reply<RequestResult<CommentList>> posted = new Reply<>();
        RetrofitLoader.newGameComment(comment, 20, posted);
        // Expects exactly one comment for "g03", so no other test may comment on that game against
        // the same server.
        assertEquals(1, posted.get().getData().getTotalCommentCount());

        Reply<RequestResult<CommentList>> read = new Reply<>();
        // The trailing 20 and 0 follow the pattern of getGameList below, where (20, 0) is the
        // first page.
        RetrofitLoader.getGameComments("g03", user.getUid(), 20, 0, read);
        CommentList comments = read.get().getData();
        assertEquals("Good ending", comments.getComments().get(0).getContent());
        // The commenter's screen name is the nick given at registration.
        assertEquals("Ann", comments.getComments().get(0).getCommentUser().getScreenName());
    }

    @Test
    public void handshakeKeepsSessionAndWrongCodeIsRefused() throws Exception {
        String phone = "13800000002";
        Reply<RequestResult<Object>> requested = new Reply<>();
        RetrofitLoader.requestVerificationCode(phone, requested);
        // The reply is only waited for, so that a code exists for the phone before the wrong one
        // is checked.
        requested.get();
        CodeVerifyData verify = new CodeVerifyData();
        verify.setPhoneNumber(phone);
        verify.setVerification("not-the-code");
        Reply<RequestResult<Object>> verified = new Reply<>();
        RetrofitLoader.verifyCode(verify, verified);
        assertEquals(ErrorCodes.CAPTCHA_NOT_MATCH, verified.get().getCode());

        // By now the client's stored key pair needs no further handshake, and the stub holds the
        // same key under the client's session id.
        AESKeyPair pair = KeyGenerator.getAESKeyPair(GlobalApplication.getInstance());
        assertFalse(pair.isNeedHandShake());
        assertEquals(pair.getKey(), sServer.security().keyOf(pair.getSessionId()));
    }

    @Test
    public void homeGamesArePagedWithBannersOnTheFirstPage() throws Exception {
        Reply<RequestResult<HomeGameData>> first = new Reply<>();
        RetrofitLoader.getGameList(20, 0, first);
        HomeGameData page1 = first.get().getData();
        // The first page is full at 20 games and is the only one carrying banners.
        assertEquals(20, page1.getGames().size());
        assertNotNull(page1.getBannerItems());

        Reply<RequestResult<HomeGameData>> second = new Reply<>();
        RetrofitLoader.getGameList(20, 20, second);
        HomeGameData page2 = second.get().getData();
        assertFalse(page2.getGames().isEmpty());
        // A non-empty second page that is shorter than 20 means the stub lists between 21 and 39
        // games.
        assertTrue(page2.getGames().size() < 20);
        assertNull(page2.getBannerItems());
    }
}
