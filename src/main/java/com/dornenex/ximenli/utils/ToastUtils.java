/*
 * Both overloads show a short-duration toast on the given context, one with text from a string
 * resource id and one with a ready string.
 */
package com.dornenex.ximenli.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    /**
     * Toast.makeText resolves resId through the context's resources, so it must be a string
     * resource id.
     */
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
