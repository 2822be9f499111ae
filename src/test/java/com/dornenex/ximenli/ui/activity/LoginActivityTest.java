/*
 * Tests LoginActivity against a local LfServer and supplies the sign-up helpers that
 * RegisterActivityTest also uses. Every test starts with a fresh process and a running server,
 * which tearDown stops. The helpers chain together: sendCode types the e-mail and captures the
 * code produced when "send" is tapped, fillForm enters the code and both passwords, and signUp
 * combines them with the consent box and waits for the success toast. Server replies arrive
 * asynchronously, so their outcomes are awaited as toasts through waitForToast, while checks that
 * need no server are read right after the click.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import server.LfServer;

import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String EMAIL = "ann@example.com";
    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        LfServer.start(Integer.getInteger("lf.server.port"));
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    /** The intent the first-launch profile screen sends for its "log in" link. */
    private static LoginActivity open(boolean firstLaunch) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Without firstLaunch the intent carries no extras at all.
        if (firstLaunch) intent.putExtra("PARAMS_LOGIN", 0).putExtra("LOGIN_FLAG_FIRST", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void waitForToast(int id) throws Exception {
        String text = RuntimeEnvironment.getApplication().getString(id);
        // Polls until the newest toast shows exactly the resolved string, so an earlier toast with
        // other text does not satisfy it.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "send" and reads the code the server printed on its console for the typed e-mail. */
    static String sendCode(Activity screen, String email) throws Exception {
        type(screen, R.id.rg_et_email, email);
        // The code only exists after the click, so the click runs inside the capture, and the
        // sendSuccess toast marks when sending has finished.
        return TestSupport.mailedCode(email, () -> {
            click(screen, R.id.tv_rg_send);
            waitForToast(R.string.sendSuccess);
        });
    }

    static void fillForm(Activity screen, String code, String password, String confirmation) {
        type(screen, R.id.rg_et_verifloation, code);
        type(screen, R.id.rg_et_upPassword, password);
        type(screen, R.id.rg_et_confirmPassword, confirmation);
    }

    /** Signs up on the register screen started with intent, with the code from the console. */
    static RegisterActivity signUp(Intent intent, String email, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        fillForm(register, sendCode(register, email), password, password);
        ((CheckBox) register.findViewById(R.id.cb_login)).setChecked(true);
        click(register, R.id.tv_confirm);
        // Returns once signInSuccess shows, so the caller can inspect what the screen started
        // next.
        waitForToast(R.string.signInSuccess);
        return register;
    }

    private static Set<String> localUids() {
        Set<String> uids = new HashSet<>();
        // A set, so the order of rows and repeated uids don't affect the comparisons.
        for (UserInfo u : DBManager.queryUserInfoAll()) uids.add(u.getUid());
        return uids;
    }

    @Test
    public void signUpWithTheMailedCodeThenLogInReplacesLocalUsers() throws Exception {
        LoginActivity login = open(true);
        click(login, R.id.tv_sign_up);
        Intent next = shadowOf(login).getNextStartedActivity();
        // From a first launch, the sign-up link opens RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = signUp(next, EMAIL, "secret12");
        Intent profile = shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), profile.getComponent().getClassName());
        // After signing up, the user is sent on to fill in a profile with the flag value 1, and
        // the register screen closes.
        assertEquals(1, profile.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        assertTrue(register.isFinishing());
        // Kept to check that the later login selects this same account as the current user.
        String mainUid = settings.getMainUid();

        // A family member on the server and a stale user on the phone.
        final Response<?>[] added = new Response<?>[1];
        // Adds a family member, kid-1, under the account on the server and waits for the reply, so
        // the later login can see it.
        LFApi.getInstance().addPrimaryUser("kid-1", EMAIL, "120.0", "0", "Kid", "8", "30.0", null, login,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        added[0] = response;
                    }
                });
        TestSupport.waitFor(() -> added[0] != null);
        UserInfo stale = new UserInfo();
        stale.setUid("stale");
        // A user that exists only on the phone, which a successful login must drop.
        DBManager.insertUserInfo(stale);

        type(login, R.id.login_et_email, EMAIL);
        type(login, R.id.et_password, "secret13");
        click(login, R.id.tv_login_btn);
        // A wrong password leaves the local users untouched.
        waitForToast(R.string.loginFail);
        assertTrue(localUids().contains("stale"));
        // The trailing space does not block the login, and the stored e-mail is checked below
        // without it.
        type(login, R.id.login_et_email, EMAIL + " "); // as autocomplete leaves it
        type(login, R.id.et_password, "secret12");
        click(login, R.id.tv_login_btn);
        waitForToast(R.string.loginSuccess);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The local users become exactly the server's list, the new account and kid-1, with stale
        // gone.
        assertEquals(new HashSet<>(Arrays.asList(mainUid, "kid-1")), localUids());
        assertEquals(mainUid, settings.getUid());
        assertEquals(EMAIL, settings.getEmail());
        assertTrue(settings.getLoginStatus());
    }

    @Test
    public void noServerShowsNetErrorAfterTheWarning() throws Exception {
        LoginActivity login = open(false);
        type(login, R.id.login_et_email, EMAIL);
        type(login, R.id.et_password, "secret12");
        // The server is stopped after the form is filled, so the failure can come only from the
        // request.
        LfServer.stop();
        click(login, R.id.tv_login_btn);
        // A warning dialog appears before anything is sent, and the attempt continues only when it
        // is confirmed.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.loginWarn),
                ((TextView) warning.findViewById(R.id.tv_dialog_content)).getText().toString());
        warning.findViewById(R.id.tv_dialog_confirm).performClick();
        waitForToast(R.string.netError);
        // A failed request leaves the user logged out and starts no other screen.
        assertFalse(settings.getLoginStatus());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void badFormShowsItsMessageWithoutARequest() throws Exception {
        LoginActivity login = open(true);
        click(login, R.id.tv_login_btn);
        // Each message is read right after the click, without waiting, so these checks come from
        // the form itself.
        assertEquals(login.getString(R.string.emailNotEmpty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_email, "ann@example");
        click(login, R.id.tv_login_btn);
        assertEquals(login.getString(R.string.emailNotValid), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_email, EMAIL);
        type(login, R.id.et_password, "abc");
        click(login, R.id.tv_login_btn);
        assertEquals(login.getString(R.string.pwd_rule), ShadowToast.getTextOfLatestToast());
        // No warning dialog means the login never reached its request step.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordBoxShowsItAndForgotOpensTheReset() {
        LoginActivity login = open(true);
        EditText password = login.findViewById(R.id.et_password);
        click(login, R.id.mCbShowPsw);
        // The show-password box switches the input variation between visible and hidden password.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(login, R.id.mCbShowPsw);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);

        click(login, R.id.tv_amendPwd);
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), reset.getComponent().getClassName());
        // The forgot-password link opens the same RegisterActivity in password-reset mode.
        assertTrue(reset.getBooleanExtra("PARAMS_REPAIR_PASSWORD", false));
    }
}
