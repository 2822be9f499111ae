/*
 * Keeps the user's profile, login values, unit choices and one-time screen flags in a private
 * SharedPreferences file, with one typed getter and setter per key. getInstance creates a single
 * instance lazily, and the constructor stores the preferences handle in a static field, so every
 * later call reuses the store opened with the first Context given. Each setter writes at once with
 * commit, which blocks until the value is saved. Getters return a fixed fallback only while a key
 * has never been written, and clean overwrites keys with blank or zero values rather than removing
 * them.
 */
package com.dornenex.ximenli.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述：本地信息
 */

public class SettingManager {
    /**
     * The Context is kept because getLanguage reads the device language from it on every call.
     */
    private SettingManager(Context context) {
        this.context = context;
        spf = context.getSharedPreferences(SHARE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Only the Context from the first call is used; later arguments are ignored. The outer null
     * check skips locking once the instance exists, and the inner check stops two threads that
     * both passed the outer check from creating two instances.
     */
    public static SettingManager getInstance(Context context) {
        if (settingManager == null) {
            synchronized (SettingManager.class) {
                if (settingManager == null) {
                    settingManager = new SettingManager(context);
                }
            }
        }
        return settingManager;
    }

    /**
     * Static and set in the constructor, so all callers share one preferences handle.
     */
    private static SharedPreferences spf;
    private static SettingManager settingManager;

    /**
     * Name of the preferences file that every key below is stored in.
     */
    private final String SHARE_PREFERENCES = "set";

    private final String USER_NAME = "username";//userName
    private final String PHONE_NUM = "phoneNumber";//手机号
    private final String PASSWORD = "password";//密码

    private final String TOKEN = "token";
    private final String UID = "UID";

    private final String USER_TYPE = "USER_TYPE";

    private final String NICKNAME = "NICKNAME";
    private final String IMG_URL = "IMG_URL";//头像
    private final String LAUNCHER = "LAUNCHER";//启动引导页
    private final String EMAIL = "EMAIL";
    /**
     * These four keys have package access rather than private, so other classes in this package
     * can read the same entries by name.
     */
    static final String BIRTH_TIMESTAMP = "BIRTH_TIMESTAMP";
    static final String HEIGHT = "HEIGHT";
    private static final String TARGET_WEIGHT = "TARGET_WEIGHT";
    private static final String COMPARE_WEIGHT = "COMPARE_WEIGHT";
    private static final String WEIGHT_UNIT = "WEIGHT_UNIT";
    private static final String HEIGHT_UNIT = "HEIGHT_UNIT";
    static final String SEX = "SEX";
    static final String AGE = "AGE";
    private static final String MAIN_USER_ID = "MAIN_USER_ID";
    private static final String FROM_LOGIN = "FROM_LOGIN";
    private static final String LOGIN_STATUS = "LOGIN_STATUS";
    private static final String FIRST_HOME = "FIRST_HOME";
    private static final String BIND_DEVICE = "BIND_DEVICE";
    private static final String AUTO_UPDATE = "AUTO_UPDATE";
    private final String FAT = "FAT";
    private final String WEIGHT = "WEIGHT";
    private final String WEIGHT_TO_KG_LB = "WEIGHT_TO_KG_LB";
    private final String LANGUAGE = "LANGUAGE";//Language
    private final String WEIGHT_RESULT = "WEIGHT_RESULT";
    private static final String COMMON_DETAILS = "COMMON_DETAILS";//常用界面跳转
    private Context context;

    /**
     * Writes each key separately, one commit per setter, and writes values instead of removing
     * keys. Getters with non-zero fallbacks therefore return the written value afterwards: for
     * example, getHeight gives 0f rather than 168, and getAge gives 0 rather than 24. Some values
     * are set opposite to their fallbacks, with fromLogin true and firstLauncher false. Fat, user
     * type and language are not written here, so they survive clean.
     */
    public void clean() {
        setUid("");
        setPhoneNumbers("");
        setPassword("");
        setUserName("");
        setNickName("");
        setEmail("");
        setUid("");
        setHeight(0f);
        setTargetWeight(0);
        setBirthTimeStamp("");
        setSex(0);
        setAge(0);
        setWeightUnit(0);
        setHeightUnit(0);
        setImageUrl("");
        setAutoUpdate(false);
        setToken("");
        setMainUid("");
        setFromLogin(true);
        setFirstHome(false);
        setHintBindDevice(false);
        setLoginStatus(false);
        setCompareWeight(0f);
        setCommonDetails(0);
        setFirstLauncher(false);
        setWeight(0f);
        setWeightResult(0f);
    }


    public void setPhoneNumbers(String phoneNumbers) {
        // commit returns whether the write succeeded, but the result is dropped here and in every
        // other setter.
        spf.edit().putString(PHONE_NUM, phoneNumbers).commit();
    }

    public float getWeightResult() {
        return spf.getFloat(WEIGHT_RESULT, 0f);
    }

    public void setWeightResult(float weightResult) {
        spf.edit().putFloat(WEIGHT_RESULT, weightResult).commit();
    }


    public float getWeight() {
        return spf.getFloat(WEIGHT, 0f);
    }

    public void setWeight(float weight) {
        spf.edit().putFloat(WEIGHT, weight).commit();
    }

    public float getFat() {
        return spf.getFloat(FAT, 0f);
    }

    public void setFat(float Fat) {
        spf.edit().putFloat(FAT, Fat).commit();
    }

    public int getCommonDetails() {
        return spf.getInt(COMMON_DETAILS, 0);
    }

    public void setCommonDetails(int commonDetails) {
        spf.edit().putInt(COMMON_DETAILS, commonDetails).commit();
    }


    public int getUserType() {
        return spf.getInt(USER_TYPE, 0);
    }

    public void setUserType(int userType) {
        spf.edit().putInt(USER_TYPE, userType).commit();
    }

    public String getUserName() {
        return spf.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        spf.edit().putString(USER_NAME, userName).commit();
    }

    /**
     * The birth time is kept as a String, not a number. The fixed literal is returned only when no
     * value has ever been stored.
     */
    public String getBirthTimeStamp() {
        return spf.getString(BIRTH_TIMESTAMP, "1502765185");
    }

    public void setBirthTimeStamp(String birth) {
        spf.edit().putString(BIRTH_TIMESTAMP, birth).commit();
    }

    /**
     * An unset height reads as 168. The int literal widens to float for getFloat.
     */
    public float getHeight() {
        return spf.getFloat(HEIGHT, 168);
    }

    public void setHeight(float height) {
        spf.edit().putFloat(HEIGHT, height).commit();
    }

    /**
     * An unset target weight reads as 55.
     */
    public float getTargetWeight() {
        return spf.getFloat(TARGET_WEIGHT, 55);
    }

    public void setTargetWeight(float targetWeight) {
        spf.edit().putFloat(TARGET_WEIGHT, targetWeight).commit();
    }

    /**
     * Returns 3f until a compare weight has been stored.
     */
    public float getCompareWeight() {
        return spf.getFloat(COMPARE_WEIGHT, 3f);
    }

    public void setCompareWeight(float compareWeight) {
        spf.edit().putFloat(COMPARE_WEIGHT, compareWeight).commit();
    }

    public int getWeightUnit() {
        return spf.getInt(WEIGHT_UNIT, 0);
    }

    public void setWeightUnit(int weightUnit) {
        spf.edit().putInt(WEIGHT_UNIT, weightUnit).commit();
    }


    public int getHeightUnit() {
        return spf.getInt(HEIGHT_UNIT, 0);
    }

    public void setHeightUnit(int heightUnit) {
        spf.edit().putInt(HEIGHT_UNIT, heightUnit).commit();
    }

    /**
     * A stored value always wins. The fallback depends on the device language from MyUtil: "zh"
     * gives "0", "en" gives "1", and any other language also gives "0". For example, on an English
     * device with nothing stored the result is "1"; after setLanguage("0") it is "0" on any
     * device.
     */
    public String getLanguage() {
        if (MyUtil.getLanguage(context).equals("zh")) {
            return spf.getString(LANGUAGE, "0");
        } else if (MyUtil.getLanguage(context).equals("en")) {
            return spf.getString(LANGUAGE, "1");
        }
        return spf.getString(LANGUAGE, "0");
    }

    public void setLanguage(String language) {
        spf.edit().putString(LANGUAGE, language).commit();
    }

    public String getEmail() {
        return spf.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        spf.edit().putString(EMAIL, email).commit();
    }

    public String getMainUid() {
        return spf.getString(MAIN_USER_ID, "");
    }

    public void setMainUid(String uid) {
        spf.edit().putString(MAIN_USER_ID, uid).commit();
    }

    public String getNickName() {
        return spf.getString(NICKNAME, "");
    }

    public void setNickName(String nickName) {
        spf.edit().putString(NICKNAME, nickName).commit();
    }

    /**
     * Reads true on a fresh store until setFirstLauncher(false) is called; clean also writes
     * false.
     */
    public boolean getFirstLauncher() {
        return spf.getBoolean(LAUNCHER, true);
    }

    public void setFirstLauncher(boolean isFirstLauncher) {
        spf.edit().putBoolean(LAUNCHER, isFirstLauncher).commit();
    }

    /**
     * Reads false when unset, but clean writes true, so after clean this reports true.
     */
    public boolean getFromLogin() {
        return spf.getBoolean(FROM_LOGIN, false);
    }

    public void setFromLogin(boolean isFromLogin) {
        spf.edit().putBoolean(FROM_LOGIN, isFromLogin).commit();
    }

    public boolean getLoginStatus() {
        return spf.getBoolean(LOGIN_STATUS, false);
    }

    public void setLoginStatus(boolean loginStatus) {
        spf.edit().putBoolean(LOGIN_STATUS, loginStatus).commit();
    }

    /**
     * Reads true until set; clean writes false.
     */
    public boolean isFirstHome() {
        return spf.getBoolean(FIRST_HOME, true);
    }

    public void setFirstHome(boolean firstHome) {
        spf.edit().putBoolean(FIRST_HOME, firstHome).commit();
    }

    public boolean isHintBindDevice() {
        return spf.getBoolean(BIND_DEVICE, false);
    }

    public void setHintBindDevice(boolean hintBindDevice) {
        spf.edit().putBoolean(BIND_DEVICE, hintBindDevice).commit();
    }

    /**
     * Reads true on a fresh store, but clean writes false, so after clean it stays false until it
     * is set again.
     */
    public boolean isAutoUpdate() {
        return spf.getBoolean(AUTO_UPDATE, true);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        spf.edit().putBoolean(AUTO_UPDATE, autoUpdate).commit();
    }

    public String getImageUrl() {
        return spf.getString(IMG_URL, "");
    }

    public void setImageUrl(String imageUrl) {
        spf.edit().putString(IMG_URL, imageUrl).commit();
    }

    /**
     * Reads the key written by setPhoneNumbers.
     */
    public String getPhoneNumber() {
        return spf.getString(PHONE_NUM, "");
    }

    public String getPassword() {
        return spf.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        spf.edit().putString(PASSWORD, password).commit();
    }

    public String getToken() {
        return spf.getString(TOKEN, "");
    }

    public void setToken(String token) {
        spf.edit().putString(TOKEN, token).commit();
    }

    public String getUid() {
        return spf.getString(UID, "");
    }

    public void setUid(String uid) {
        spf.edit().putString(UID, uid).commit();
    }

    public int getSex() {
        return spf.getInt(SEX, 0);
    }

    public void setSex(int sex) {
        spf.edit().putInt(SEX, sex).commit();
    }

    /**
     * Returns 24 only while AGE has never been written.
     */
    public int getAge() {
        return spf.getInt(AGE, 24);
    }

    public void setAge(int age) {
        spf.edit().putInt(AGE, age).commit();
    }

}
