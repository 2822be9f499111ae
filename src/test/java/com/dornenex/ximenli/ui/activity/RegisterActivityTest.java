/*
 * Tests RegisterActivity in its two modes, sign-up and password reset, against a local LfServer
 * started for each test and stopped after it. The intents match those LoginActivity sends, and the
 * helpers from LoginActivityTest create accounts and read the mailed codes. Server outcomes are
 * awaited as toasts, while form rules are checked at once, as field errors or toasts, right after
 * each click.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.LfServer;

import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.ui.activity.LoginActivityTest.fillForm;
import static com.dornenex.ximenli.ui.activity.LoginActivityTest.sendCode;
import static com.dornenex.ximenli.ui.activity.LoginActivityTest.signUp;
import static com.dornenex.ximenli.TestSupport.type;
import static com.dornenex.ximenli.ui.activity.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String EMAIL = "bob@example.com";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        LfServer.start(Integer.getInteger("lf.server.port"));
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    /** The intents LoginActivity sends from tv_sign_up and tv_amendPwd. */
    private static Intent intent(boolean reset) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        // Reset mode is marked by PARAMS_REPAIR_PASSWORD, and sign-up mode by PARAMS_LOGIN set to
        // 1.
        return reset ? intent.putExtra("PARAMS_REPAIR_PASSWORD", true) : intent.putExtra("PARAMS_LOGIN", 1);
    }

    private static RegisterActivity open(boolean reset) {
        return Robolectric.buildActivity(RegisterActivity.class, intent(reset)).setup().get();
    }

    @Test
    public void resetWithTheMailedCodeAfterASixtySecondCountdown() throws Exception {
        // The account must exist before its password can be reset.
        signUp(intent(false), EMAIL, "secret12");
        RegisterActivity reset = open(true);
        assertEquals(View.GONE, reset.findViewById(R.id.llLaw).getVisibility());
        TextView send = reset.findViewById(R.id.tv_rg_send);
        String code = sendCode(reset, EMAIL);
        assertFalse(send.isEnabled());
        // Right after sending, the button is disabled and counts down; both 59 and 60 are
        // accepted, since a tick may already have run.
        assertTrue(send.getText().toString().matches("(59|60)s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        // After 55 more simulated seconds, 4 or 5 remain.
        assertTrue(send.getText().toString().matches("[45]s"));
        // Six more seconds, 61 in all, end the countdown, so the button is enabled again with its
        // original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(send.isEnabled());
        assertEquals(reset.getString(R.string.label_send_code), send.getText().toString());

        fillForm(reset, code, "newpass34", "newpass34");
        click(reset, R.id.tv_confirm);
        waitForToast(R.string.passwordRepairSuccess);
        // A successful reset closes the screen, and the login below shows that the new password
        // works.
        assertTrue(reset.isFinishing());

        Intent loginIntent = new Intent(reset, LoginActivity.class).putExtra("LOGIN_FLAG_FIRST", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        type(login, R.id.login_et_email, EMAIL);
        type(login, R.id.et_password, "newpass34");
        click(login, R.id.tv_login_btn);
        waitForToast(R.string.loginSuccess);
    }

    @Test
    public void serverCodesShowTheirMessages() throws Exception {
        RegisterActivity register = open(false);
        type(register, R.id.rg_et_email, EMAIL);
        // No code was ever sent for 123456, and the server rejects it with signCodeError.
        fillForm(register, "123456", "secret12", "secret12");
        ((CheckBox) register.findViewById(R.id.cb_login)).setChecked(true);
        click(register, R.id.tv_confirm);
        waitForToast(R.string.signCodeError);

        // Registering the e-mail from another screen makes the next send on this one fail with
        // emailIsRegister.
        signUp(intent(false), EMAIL, "secret12");
        click(register, R.id.tv_rg_send);
        waitForToast(R.string.emailIsRegister);

        RegisterActivity reset = open(true);
        // A reset for an unregistered address is refused by the server.
        type(reset, R.id.rg_et_email, "nobody@example.com");
        click(reset, R.id.tv_rg_send);
        waitForToast(R.string.emailNotRegister);
        // With the server stopped, the same send fails with netError.
        LfServer.stop();
        click(reset, R.id.tv_rg_send);
        waitForToast(R.string.netError);
    }

    @Test
    public void formRulesStopBeforeTheServer() {
        RegisterActivity register = open(false);
        EditText email = register.findViewById(R.id.rg_et_email);
        click(register, R.id.tv_confirm);
        // Missing and malformed e-mails set an error on the field itself, while the later rules
        // show toasts.
        assertEquals(register.getString(R.string.emailNotEmpty), email.getError().toString());
        type(register, R.id.rg_et_email, "bob@");
        click(register, R.id.tv_rg_send);
        assertEquals(register.getString(R.string.emailNotValid), email.getError().toString());
        type(register, R.id.rg_et_email, EMAIL);
        click(register, R.id.tv_confirm);
        assertEquals(register.getString(R.string.vCodeNotEmpty),
                ((EditText) register.findViewById(R.id.rg_et_verifloation)).getError().toString());
        // A confirmation that breaks the password rule is reported before the two entries are
        // compared; a valid but different one then gives pwdNotAgree.
        fillForm(register, "123456", "secret12", "x");
        click(register, R.id.tv_confirm);
        assertEquals(register.getString(R.string.confirm_pwd_rule), ShadowToast.getTextOfLatestToast());
        fillForm(register, "123456", "secret12", "secret13");
        click(register, R.id.tv_confirm);
        assertEquals(register.getString(R.string.pwdNotAgree), ShadowToast.getTextOfLatestToast());
        // With every field valid, the unticked consent box is the last rule that stops the form.
        fillForm(register, "123456", "secret12", "secret12");
        click(register, R.id.tv_confirm);
        assertEquals(register.getString(R.string.privacy_select), ShadowToast.getTextOfLatestToast());
        // No dialog appeared at any point while the form was being checked.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
