package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.error.ErrorCodes;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.user.activity.ForgetPasswordActivity;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.module.user.fragment.LoginFragment;
import com.dorralia.tdgame.module.user.fragment.RegisterFragment;
import com.dorralia.tdgame.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in (phone, third party), forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppHost.server();
    }

    @Before
    public void loggedOut() {
        // Runs before every test so each begins with no stored user, as the later getUser and
        // isLogin checks need.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    static UserManager users() {
        return UserManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The launcher's home screen, on its My tab. */
    static MainActivity myTab() {
        // Launched without an intent; idle runs the work the tab click posted before callers look
        // for btnNick.
        MainActivity main = AppHost.launch(MainActivity.class, null);
        main.findViewById(R.id.barItem_My).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen a click on the view opens. */
    static Activity open(View view) throws Exception {
        // Idling first lets pending posts run before the click; the started intent is then
        // launched by hand, since Robolectric only records it.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        return AppHost.follow(AppHost.nextStartedActivity());
    }

    /**
     * Casts without a check, so the id must name an EditText.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Idles first: ButterKnife drops a click that comes in the same frame as the one before. */
    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /**
     * Returns the view of the first attached fragment of that type, or fails the test naming the
     * type when none is attached.
     */
    static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses OK on the alert dialog showing, once it shows. */
    static void ok() throws Exception {
        press(android.R.id.button1);
    }

    /**
     * Polls until a showing dialog has a view with the id, so a dialog opened after a network
     * answer is found; when several match, the last one listed is pressed. The idle after the
     * click runs the dialog's handler.
     */
    static void press(final int id) throws Exception {
        final View[] button = new View[1];
        assertTrue(AppHost.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    button[0] = dialog.findViewById(id);
                }
            }
            return button[0] != null;
        }));
        button[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Code request, a wrong code first, then the code the server sent. */
    static void verifyPhone(final View page, String phone) throws Exception {
        type(page, R.id.etPhoneNumber, phone);
        click(page, R.id.getVerification);
        // The request succeeded once the button's text starts with "6", and the button then stays
        // disabled.
        assertTrue(AppHost.waitFor(() -> text(page, R.id.getVerification).startsWith("6")));
        assertFalse(page.findViewById(R.id.getVerification).isEnabled());
        String code = sServer.accounts().codeFor(phone);
        // A code that surely differs from the real one, 111111 when the server sent 000000 and
        // 000000 otherwise, so the inline error hint must appear.
        type(page, R.id.etVerification, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.nextButton);
        assertTrue(AppHost.waitFor(() -> text(page, R.id.tvErrorHintsVerification).length() > 0));
        type(page, R.id.etVerification, code);
        click(page, R.id.nextButton);
        // secondLayout turning visible means the correct code was accepted and the page moved on.
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.secondLayout).getVisibility() == View.VISIBLE));
    }

    /** Registers phone with password from the My tab; the user stays logged in. */
    static void register(String phone, String password) throws Exception {
        final Activity user = open(myTab().findViewById(R.id.btnNick));
        assertTrue(user instanceof UserActivity);
        // Both fragments live in UserActivity; this click switches it to RegisterFragment.
        click(user.getWindow().getDecorView(), R.id.register);
        View page = page(user, RegisterFragment.class);
        verifyPhone(page, phone);
        type(page, R.id.etNickName, "Ann");
        // Five characters is refused with the format toast, and the page stays for the second try
        // below.
        type(page, R.id.etPassword, "12345");
        click(page, R.id.finishButton);
        assertEquals(user.getString(R.string.password_format_not_match), ShadowToast.getTextOfLatestToast());
        type(page, R.id.etPassword, password);
        click(page, R.id.finishButton);
        // The activity finishing marks success; the stored phone confirms the user was saved
        // locally.
        assertTrue(AppHost.waitFor(user::isFinishing));
        assertEquals(phone, users().getUser().getPhone());
    }

    @Test
    public void registerWithPhoneStoresTheUser() throws Exception {
        register("13555130001", "secret1");
        assertEquals("Ann", users().getUser().getName());
    }

    @Test
    public void loginWithPhoneShowsTheWrongPasswordAndLogsIn() throws Exception {
        register("13555130002", "secret2");
        users().logout();
        // UserActivity opens on LoginFragment without any click.
        Activity user = open(myTab().findViewById(R.id.btnNick));
        final View page = page(user, LoginFragment.class);
        type(page, R.id.etPhoneNumber, "13555130002");
        type(page, R.id.etPassword, "secret3");
        click(page, R.id.showPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) page.findViewById(R.id.etPassword)).getInputType());
        click(page, R.id.loginButton);
        // A wrong password leaves the activity open and fills the inline hint; the correct one
        // then finishes it.
        assertTrue(AppHost.waitFor(() -> text(page, R.id.tvErrorHints).length() > 0));
        type(page, R.id.etPassword, "secret2");
        click(page, R.id.loginButton);
        assertTrue(AppHost.waitFor(user::isFinishing));
        assertTrue(users().isLogin());
    }

    @Test
    public void thirdPartyLoginReachesTheServer() throws Exception {
        final Activity user = open(myTab().findViewById(R.id.btnNick));
        View page = page(user, LoginFragment.class);
        // Without the matching package installed the loginWechat button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.loginWechat).getVisibility());
        click(page, R.id.loginQQ);
        assertTrue(AppHost.waitFor(user::isFinishing));
        assertEquals("QQ user", users().getUser().getName());

        users().logout();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With the package registered in the shadow package manager, a new UserActivity shows the
        // loginWechat button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        final Activity again = open(myTab().findViewById(R.id.btnNick));
        click(page(again, LoginFragment.class), R.id.loginWechat);
        assertTrue(AppHost.waitFor(again::isFinishing));
        assertEquals("Wechat user", users().getUser().getName());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        register("13555130003", "secret4");
        users().logout();
        Activity user = open(myTab().findViewById(R.id.btnNick));
        Activity forget = open(page(user, LoginFragment.class).findViewById(R.id.tvForgetPwd));
        assertTrue(forget instanceof ForgetPasswordActivity);
        // The container holds the reset page, which uses the same field ids as the register page.
        View page = forget.findViewById(R.id.fragment_container);
        verifyPhone(page, "13555130003");
        type(page, R.id.etPassword, "secret5");
        type(page, R.id.etPasswordConfirm, "secret6");
        // A mismatched confirmation keeps finish disabled; matching it enables the button.
        assertFalse(page.findViewById(R.id.finishButton).isEnabled());
        type(page, R.id.etPasswordConfirm, "secret5");
        click(page, R.id.finishButton);
        // The reset ends with an alert whose OK button finishes ForgetPasswordActivity.
        ok();
        assertTrue(forget.isFinishing());

        // The first UserActivity is still open underneath, so its LoginFragment is reused to log
        // in with the new password.
        View login = page(user, LoginFragment.class);
        type(login, R.id.etPhoneNumber, "13555130003");
        type(login, R.id.etPassword, "secret5");
        click(login, R.id.loginButton);
        assertTrue(AppHost.waitFor(user::isFinishing));
        assertNotNull(users().getUser());
    }

    @Test
    public void serverErrorsShowTheirHintsInlineOrAsToast() throws Exception {
        register("13555130004", "secret1");
        users().logout();
        final Activity user = open(myTab().findViewById(R.id.btnNick));
        final View login = page(user, LoginFragment.class);
        // A number never registered, so login fails with the USER_NOT_EXITS hint shown inline.
        type(login, R.id.etPhoneNumber, "13555130005");
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.loginButton);
        assertTrue(AppHost.waitFor(() -> text(login, R.id.tvErrorHints).equals(ErrorHandler.getHints(user, ErrorCodes.USER_NOT_EXITS))));

        click(user.getWindow().getDecorView(), R.id.register);
        View page = page(user, RegisterFragment.class);
        // Reusing the registered phone passes verification, but finishing fails with
        // USER_ALREADY_EXISTS, shown as a toast, and the screen stays open.
        verifyPhone(page, "13555130004");
        type(page, R.id.etNickName, "Ann");
        type(page, R.id.etPassword, "secret1");
        click(page, R.id.finishButton);
        assertTrue(AppHost.waitFor(() -> ErrorHandler.getHints(user, ErrorCodes.USER_ALREADY_EXISTS).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(user.isFinishing());
    }
}
