package com.dornenex.ximenli.utils;

import com.dornenex.ximenli.db.manage.DBManager;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Same name that SplashActivity and DBManager.getDaoSession() open.
     */
    private static final String DB_NAME = "nationalEnergy.db";

    /**
     * Makes sure the app's database folder exists and returns the database file path, the place
     * where greenDAO's open helper keeps DB_NAME. Needs DBManager.init to have run.
     */
    public static String createDBFile() {
        File dbFile = DBManager.getContext().getDatabasePath(DB_NAME);
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dbFile.getPath();
    }
}
