package lorrara.lefu.com.lf_ble_sdk.utils;

import android.util.Log;

/**
 * SDK log output, written only while debug is on.
 */
public final class LogUtil {
    private static final String TAG = "LFBleSdk";
    private static boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }
}
