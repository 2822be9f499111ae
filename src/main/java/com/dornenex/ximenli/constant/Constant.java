package com.dornenex.ximenli.constant;

import android.Manifest;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Runtime permissions asked for at start: location for the BLE scan, storage for the database
     * file, the avatar and the share image.
     */
    public static final String[] permission = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
