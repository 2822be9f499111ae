package com.dornenex.ximenli.utils;

import android.util.Base64;

/**
 * Standard Base64 on one line (no line breaks), as an HTTP Basic header needs.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
