package com.dornenex.ximenli.application;

import android.app.Application;

import com.dornenex.ximenli.db.manage.DBManager;
import com.google.gson.Gson;

import lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManager;

/**
 * Application class: gives the database and the BLE manager their Context and holds the shared
 * Gson instance.
 */
public class MyApplication extends Application {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DBManager.init(this);
        LFBluetoothLeManager.init(this);
    }
}
