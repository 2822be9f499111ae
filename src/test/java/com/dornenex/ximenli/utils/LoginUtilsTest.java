/*
 * Checks the input rules of LoginUtils: the e-mail pattern against a valid address and against
 * null, empty and malformed ones, and the two password checks, which return false and show a toast
 * with their rule text only when the input breaks the rule.
 */
package com.dornenex.ximenli.utils;

import android.content.Context;

import com.dornenex.ximenli.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void emailRule() {
        assertTrue(LoginUtils.isEmail("ann.lee+scale@mail.example.org"));
        // Each bad input is the assertion message, so a failure names it; null and empty must
        // return false, not throw.
        for (String bad : new String[]{null, "", "ann@example", "ann lee@example.com", "@example.com", "ann@@example.com"}) {
            assertFalse(bad, LoginUtils.isEmail(bad));
        }
    }

    @Test
    public void passwordRulesTellTheRuleOnlyWhenBroken() {
        assertTrue(LoginUtils.checkPassword("abc123", context));
        assertTrue(LoginUtils.checkConfirmPassword("A1f7C8v4E5h8X5n1", context));
        // No toast after the valid inputs shows that passing checks stay silent.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Five and seventeen characters fail, as do a space and a symbol; checkPassword accepted
        // six characters and checkConfirmPassword sixteen above.
        for (String bad : new String[]{"abc12", "A1f7C8v4E5h8X5n1i", "abc 123", "abc12!"}) {
            assertFalse(bad, LoginUtils.checkPassword(bad, context));
        }
        assertEquals(context.getString(R.string.pwd_rule), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtils.checkConfirmPassword("abc", context));
        assertEquals(context.getString(R.string.confirm_pwd_rule), ShadowToast.getTextOfLatestToast());
    }
}
