package com.dornenex.ximenli.api;

import android.content.Context;

import com.dornenex.ximenli.network.Url;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;
import com.google.android.gms.fitness.Fitness;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Calls to the app's server. Each posts form params to its {@link Url} endpoint, tagged with the
 * caller's context, and hands the reply to the caller's callback. JSON arrays go in the param "data".
 */
public class LFApi {

    private static LFApi instance;

    public static synchronized LFApi getInstance() {
        if (instance == null) {
            instance = new LFApi();
        }
        return instance;
    }

    /** A POST to url with the given key, value pairs as form params. */
    private static PostRequest<String> post(String url, Context context, String... keyValues) {
        PostRequest<String> request = OkGo.<String>post(url).tag(context);
        for (int i = 0; i < keyValues.length; i += 2) {
            request.params(keyValues[i], keyValues[i + 1]);
        }
        return request;
    }

    public void userEmailLogin(String email, String password, Context context, StringCallback callback) {
        post(Url.USER_EMAIL_LOGIN, context, "email", email, "password", password).execute(callback);
    }

    /** Mails a verification code; type "0" for registration, "1" for a password reset. */
    public void verificationCode(String email, String type, Context context, StringCallback callback) {
        post(Url.VERIFICATION_CODE, context, "email", email, "type", type).execute(callback);
    }

    public void forgetUserPassword(String email, String code, String password, String confirmPassword,
                                   Context context, StringCallback callback) {
        post(Url.FORGET_USER_PASSWORD, context, "email", email, "code", code, "password", password,
                "confirmPassword", confirmPassword).execute(callback);
    }

    public void addRegisterUser(String uid, String email, String password, String code, Context context,
                                StringCallback callback) {
        post(Url.USER_REGISTERED, context, "uid", uid, "email", email, "password", password, "code", code)
                .execute(callback);
    }

    /** Uploads the main user: a JSON array of UploadUserInfoEntity. */
    public void addMainUser(String jsonArray, Context context, StringCallback callback) {
        post(Url.ADD_USER_INFO, context, "data", jsonArray).execute(callback);
    }

    /** Creates a sub-account (managed user) under email. */
    public void addPrimaryUser(String uid, String email, String heightCm, String sex, String userName, String age,
                               String targetWeightKg, String headImage, Context context, StringCallback callback) {
        post(Url.ADD_USER_SON, context, "uid", uid, "email", email, "heightCm", heightCm, "sex", sex,
                "userName", userName, "age", age, "targetWeightKg", targetWeightKg, "headImage", headImage)
                .execute(callback);
    }

    public void editUserInfo(String uid, String userName, String sex, String heightCm, String targetWeightKg,
                             String age, String headImage, String userType, Context context, StringCallback callback) {
        post(Url.EDIT_USER_INFO, context, "uid", uid, "userName", userName, "sex", sex, "heightCm", heightCm,
                "targetWeightKg", targetWeightKg, "age", age, "headImage", headImage, "userType", userType)
                .execute(callback);
    }

    /** Uploads an image as the multipart part "file"; the reply holds its URL. */
    public void uploadUserImage(File file, Context context, StringCallback callback) {
        post(Url.UPLOAD_USER_IMAGE, context).params("file", file).execute(callback);
    }

    /** Uploads users: a JSON array of user objects. */
    public void uploadUserInfo(String jsonArray, Context context, StringCallback callback) {
        post(Url.UPLOAD_USER_INFO, context, "data", jsonArray).execute(callback);
    }

    /** Deletes a sub-account; the reply is not looked at. */
    public void deletePrimaryUser(String uid, Context context) {
        post(Url.DELETE_SON_USER, context, "uid", uid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /** Binds scales: a JSON array of DeviceInfoEntity. */
    public void bindDevice(String jsonArray, Context context, StringCallback callback) {
        post(Url.BIND_DEVICE, context, "data", jsonArray).execute(callback);
    }

    public void unBindDevice(String email, String address, Context context, StringCallback callback) {
        post(Url.UNBIND_DEVICE, context, "email", email, "address", address).execute(callback);
    }

    /** Lists the scales bound under email. */
    public void loadDeviceInfo(String email, Context context, StringCallback callback) {
        post(Url.DEVICE_BIND, context, "email", email).execute(callback);
    }

    /** Uploads measurements: a JSON array of UploadBodyFatEntity. */
    public void uploadUserWeightJson(String jsonArray, Context context, StringCallback callback) {
        post(Url.UPLOAD_USER_WEIGHT, context, "data", jsonArray).execute(callback);
    }

    /** Every measurement of uid. */
    public void weightAllHistoryData(String uid, Context context, StringCallback callback) {
        post(Url.GET_PAGE_BODY_DATA, context, "uid", uid).execute(callback);
    }

    /** Averages of uid's measurements per day, week, month or year (dateType "0".."3"). */
    public void weightHistory(String uid, String dateType, Context context, StringCallback callback) {
        post(Url.WEIGHT_HISTORY, context, "uid", uid, "dateType", dateType).execute(callback);
    }

    /** Deletes measurements: a JSON array of infoId strings. */
    public void deleteOneBodyFat(String idListJson, Context context, StringCallback callback) {
        post(Url.DELETE_BODY_FAT, context, "data", idListJson).execute(callback);
    }

    /**
     * Sends the weight just measured (kg, as HomeFragment stored it in SettingManager) to Google Fit
     * when "isChecked" is on and to Fitbit when "fit_bit_isChecked" is on.
     */
    public void setWeightData(Context context) {
        float weightKg = SettingManager.getInstance(context).getWeight();
        if ((Boolean) SPUtils.get(context, "isChecked", false)) {
            Fitness.insertData(Fitness.TYPE_WEIGHT, weightKg, System.currentTimeMillis());
        }
        if ((Boolean) SPUtils.get(context, "fit_bit_isChecked", false)) {
            fitbitBodyLog("weight", String.valueOf(weightKg), context);
        }
    }

    /** Sends the body-fat percentage to the linked accounts, as setWeightData does the weight. */
    public void setFatData(Context context, String fatPercent) {
        if ((Boolean) SPUtils.get(context, "isChecked", false)) {
            Fitness.insertData(Fitness.TYPE_BODY_FAT_PERCENTAGE, Float.parseFloat(fatPercent), System.currentTimeMillis());
        }
        if ((Boolean) SPUtils.get(context, "fit_bit_isChecked", false)) {
            fitbitBodyLog("fat", fatPercent, context);
        }
    }

    /** Logs today's weight (kg) or fat (%) in Fitbit's body log with the stored token; no reply is read. */
    private static void fitbitBodyLog(String log, String value, Context context) {
        OkGo.<String>post("https://api.fitbit.com/1/user/-/body/log/" + log + ".json").tag(context)
                .headers("Authorization", "Bearer " + SPUtils.get(context, "fit_bit_access_token", ""))
                .params(log, value)
                .params("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }
}
