package com.dornenex.ximenli.utils;

import android.content.Context;

import com.dornenex.ximenli.R;

import java.util.regex.Pattern;

/**
 * Checks for the login and register forms.
 */
public class LoginUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True when the password follows the rule; otherwise a toast tells the rule.
     */
    public static boolean checkPassword(String password, Context context) {
        if (password != null && PASSWORD.matcher(password).matches()) {
            return true;
        }
        ToastUtils.showShort(context, R.string.pwd_rule);
        return false;
    }

    /**
     * Same rule for the confirmation field, with its own message.
     */
    public static boolean checkConfirmPassword(String password, Context context) {
        if (password != null && PASSWORD.matcher(password).matches()) {
            return true;
        }
        ToastUtils.showShort(context, R.string.confirm_pwd_rule);
        return false;
    }
}
