/*
 * Thin wrappers that send a message to Android's log at error, warning, info or debug priority,
 * all under one shared tag.
 */
package com.dornenex.ximenli.utils;

import android.util.Log;

/**
 * The app's log, under one fixed tag.
 */
public class LogUtil {

    private static final String TAG = "ximenli";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
