/*
 * Static helpers for a body-fat scale app: they format times and weights in the user's chosen
 * unit, sync device and user records from the server into the local database, and upload and share
 * measurements. The unit code read from SettingManager (0 kg, 1 lb, 2 斤, 3 st:lb) drives the
 * weight-formatting methods, though each handles unknown codes in its own way. The network methods
 * are asynchronous: each sends an LFApi request and does all its database work inside the
 * StringCallback, so nothing local changes until a response arrives. loadUserInfo clears the user
 * table, rewrites the owner and family accounts, and copies whichever account matches the
 * logged-in uid into SettingManager.
 */
package com.dornenex.ximenli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.entity.DeviceEntity;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.UploadBodyFatEntity;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.entity.UserLoginBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lorrara.lefu.com.lf_ble_sdk.utils.UnitUtils;

public class MyUtil {


    /**
     * Encodes the current time as "f1" followed by the century, the two-digit year, month, day,
     * hour, minute and second. Each field is converted to hexadecimal, with a leading zero added
     * when its value is below 16 (one hex digit). At 2024-03-05 07:08:09 the century 20 becomes "14" and
     * the year 24 becomes "18", giving "f114180305070809".
     */
    public static String getCurrentDate() {
        StringBuffer sb = new StringBuffer();
        long time = System.currentTimeMillis();
        sb.append("f1");
        // The century is appended without a leading zero, unlike every later field. The substring
        // splits assume getYear returns at least four digits.
        sb.append(Integer.toHexString(Integer.parseInt(DateUtil.getYear(time).substring(0, 2))));
        int year = Integer.parseInt(DateUtil.getYear(time).substring(2, 4));
        if (year < 16) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(year));
        int month = Integer.parseInt(DateUtil.getMonth(time));
        if (month < 16) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(month));
        int day = Integer.parseInt(DateUtil.getDay(time));
        if (day < 16) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(day));

        int hour = Integer.parseInt(DateUtil.getHour(time));
        if (hour < 16) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(hour));

        int minute = Integer.parseInt(DateUtil.getMinute(time));
        if (minute < 16) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(minute));
        int second = Integer.parseInt(DateUtil.getSecond(time));
        if (second < 16) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(second));
        return sb.toString();
    }


    /**
     * 根据两个以 0.1 为单位的整数计算骨量字符串
     */
    private static String getBone(int weight, int ratio) {
        // bl divides out again and 100.0 * 0.01 is 1, so before rounding the result is just weight
        // * 0.1. A weight of 655 gives 65.5 (up to floating-point error) for any nonzero ratio. A
        // ratio of 0 makes the expression NaN.
        double bl = ratio * 0.1;
        double res = weight * 0.1 / bl * 100.0 * 0.01 * bl;
        return UtilTooth.myroundString(res + "");
    }

    public static double onePoint(double f){
        // new BigDecimal(double) keeps the exact binary value, so half-up rounding only applies to
        // true halves. 2.25 becomes 2.3, but 0.15, which is stored slightly below 0.15, becomes
        // 0.1.
        BigDecimal bb=new BigDecimal(f);
        return bb.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Maps a unit label to the code that SettingManager stores: "kg" is 0, "lb" is 1, "斤" is 2 and
     * "st" is 3. Null, empty and unrecognised labels all give 0, so "st:lb", the label the other
     * overload returns for code 3, maps back to 0.
     */
    public static int getWeightUnit(String weight)
    {
        if(TextUtils.isEmpty(weight)){
            return 0;
        }
        int result = 0;
        if(weight.equals("kg"))
        {
            result = 0;
        }
        else if(weight.equals("lb"))
        {
            result = 1;
        }
        else if(weight.equals("斤"))
        {
            result = 2;
        }
        else if(weight.equals("st")){
            result = 3;
        }

        return result;
    }

    /**
     * Reverse of the label mapping. Codes other than 0 to 3 keep the "kg" default. getWeightUnit
     * is called again for each comparison.
     */
    public static String getWeightUnit(SettingManager settingManager)
    {
        String result = "kg";
        if(settingManager.getWeightUnit() == 0)
        {
            result = "kg";
        }
        else if(settingManager.getWeightUnit() == 1)
        {
            result = "lb";
        }
        else if(settingManager.getWeightUnit() == 2)
        {
            result = "斤";
        }
        else if(settingManager.getWeightUnit() == 3)
        {
            result = "st:lb";
        }

        return result;
    }

    /**
     * Builds a display string with the unit appended. Only codes 0 and 1 are checked, so code 3
     * (st:lb) and any unknown code are shown in 斤.
     */
    public static String getWeight(SettingManager settingManager, double kgValue)
    {
        String result = "";
        if(settingManager.getWeightUnit() == 0)
        {
            result = UtilTooth.keep1Point3(kgValue) + "kg";
        }
        else if(settingManager.getWeightUnit() == 1)
        {
            result = UtilTooth.kgToLB_ForFatScale(kgValue) + "lb";
        }
        else
        {
            result = UtilTooth.kgToJin(kgValue) + "斤";
        }

        return result;
    }

    /**
     * Uses the same branching as getWeight but returns a number, so code 3 also yields the 斤
     * value. The lb and 斤 converters return strings that are parsed back, and Float.parseFloat
     * throws NumberFormatException if such a string is not a plain number.
     */
    public static float getWeightValue(SettingManager settingManager, double kgValue)
    {
        float result;
        if(settingManager.getWeightUnit() == 0)
        {
            result = UtilTooth.keep1Point3(kgValue);
        }
        else if(settingManager.getWeightUnit() == 1)
        {
            result = Float.parseFloat(UtilTooth.kgToLB_ForFatScale(kgValue));
        }
        else
        {
            result = Float.parseFloat(UtilTooth.kgToJin(kgValue));
        }

        return result;
    }


    public static String getLanguage(Context context)
    {
        // Reads the primary locale of the resources' configuration and returns only its language
        // code, such as "en" or "zh", without the region.
        return context.getResources().getConfiguration().locale.getLanguage();
    }


    /*
    *
     * 静默获取
     */
    public static void saveDeviceInfo(final Context context, final SettingManager settingManager) {
        // Fetches the account's scale list using the stored email. Only a response with code 200
        // and a non-empty list changes anything: every local device row is deleted and then
        // replaced by the server's list, each row marked with flag 1. An empty list, a non-200
        // code or a failed request leaves the local table as it was, since onError is not
        // overridden.
        LFApi.getInstance().loadDeviceInfo(settingManager.getEmail(), context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                DeviceEntity deviceEntity = MyApplication.getGson().fromJson(response.body().toString(), DeviceEntity.class);
                if (deviceEntity != null && deviceEntity.getCode() == 200) {
                    List<DeviceEntity.ObjBean> list = deviceEntity.getObj();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    //删除所有数据
                    DBManager.deleteDeviceInfoAll();
                    for (int i = 0; i < list.size(); i++) {
                        DeviceEntity.ObjBean bean = list.get(i);
                        DeviceInfo device = new DeviceInfo();
                        device.setName(bean.getName());
                        device.setAddress(bean.getAddress());
                        device.setUid(bean.getUid());
                        device.setFlag(1);
                        device.setScaleType(bean.getScaleType());
                        device.setCreateTime(bean.getCreateTime());
                        device.setEmail(bean.getEmail());
                        DBManager.insertDeviceInfo(device);
                    }

                }
            }
        });
    }



    /**
     * 上传体脂数据，并在本地保存（上传成功标记为 1，否则为 0）
     */
    public static void saveBodyFat(final Context context, final String scaleType, final int imp, final SettingManager settingManager, final HTPeopleGeneral htb)
    {
        // Every field is sent as a string built by concatenating with "", so numbers keep Java's
        // default text form.
        UploadBodyFatEntity bodyFatEntity = new UploadBodyFatEntity();
        bodyFatEntity.setAge(htb.htAge + "");
        bodyFatEntity.setBodyAge(htb.htBodyAge + "");
        bodyFatEntity.setBodyType(htb.htBodyType + "");
        bodyFatEntity.setBodyScore(htb.htBodyScore + "");
        bodyFatEntity.setBoneKg(htb.htBoneKg + "");
        bodyFatEntity.setBmi(htb.htBMI + "");
        bodyFatEntity.setFat(htb.htBodyfatPercentage + "");
        bodyFatEntity.setHeight(htb.htHeightCm + "");
        bodyFatEntity.setImpedance(imp + "");
        bodyFatEntity.setObsLevel(StripedStand.obsInt(htb.htBMI) + "");
        bodyFatEntity.setProtein(htb.htProteinPercentage + "");
        bodyFatEntity.setSex(htb.htSex + "");
        bodyFatEntity.setTimeStamp(DateUtil.getCurTimeLong() + "");
        bodyFatEntity.setUid(settingManager.getUid() + "");
        // A fresh random UUID identifies this record. It is copied to the local row only after a
        // successful upload.
        bodyFatEntity.setInfoId(UUID.randomUUID().toString());
        bodyFatEntity.setUserType(settingManager.getUserType() + "");
        bodyFatEntity.setMetabolize(htb.htBMR + "");
        bodyFatEntity.setMuscleKg(htb.htMuscleKg + "");
        bodyFatEntity.setVisceralfat(htb.htVFAL + "");
        bodyFatEntity.setWatercontent(htb.htWaterPercentage + "");
        // Lean mass is the weight times the non-fat share: 70 kg at 20 percent body fat gives 70 *
        // 0.8 = 56.
        bodyFatEntity.setNofatWeightKg(htb.htWeightKg * (1.0 - htb.htBodyfatPercentage / 100.0) + "");
        // subFat is two thirds of the body-fat percentage: 30 gives 20.
        bodyFatEntity.setSubFat(htb.htBodyfatPercentage * 2.0 / 3.0 + "");
        // Standard weight is STANDARD_BMI times the height in metres squared: 170 cm gives 170 *
        // 170 / 10000 = 2.89 times STANDARD_BMI.
        bodyFatEntity.setStandardWeightKg(htb.htHeightCm * StripedStand.STANDARD_BMI * htb.htHeightCm / 10000.0 + "");
        bodyFatEntity.setWeightKg(htb.htWeightKg + "");


        // The upload endpoint expects a JSON array, which here holds a single record.
        List<UploadBodyFatEntity> list = new ArrayList<>();
        list.add(bodyFatEntity);
        String json = MyApplication.getGson().toJson(list);
        LFApi.getInstance().uploadUserWeightJson(json, context, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request still stores the measurement locally, with upload flag 0.
                DBManager.insertBodyFat(htb, settingManager, imp, 0, scaleType, context);
            }

            @Override
            public void onSuccess(Response<String> response) {
                ComMsgCode comMsgCode = MyApplication.getGson().fromJson(response.body().toString(), ComMsgCode.class);
                // A reply that parses to null, or that carries a code other than 200, is handled
                // like a failure and stored with flag 0.
                if (comMsgCode == null || comMsgCode.getCode() != 200) {
                    DBManager.insertBodyFat(htb, settingManager, imp, 0, scaleType, context);
                } else {
                    DBManager.insertBodyFat(htb, settingManager, imp, 1, scaleType, context);
                    // The row keeps the uploaded infoId, so a delete by infoId reaches the server copy.
                    BodyFat saved = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());
                    saved.setInfoId(bodyFatEntity.getInfoId());
                    DBManager.updateBodyFat(saved);
                }
            }

        });
    }


    public static void shareData(Activity activity, SettingManager settingManager)
    {
        // Only the most recent measurement for the current uid is shared. If there is none, the
        // user sees a toast and no share is started.
        BodyFat bodyFat = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());
        if(bodyFat == null)
        {
            Toast.makeText(activity, R.string.pleaseUpScale, Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(activity.getString(R.string.export_name) + settingManager.getUserName() + "\n");

        String time = TimeUtils.dateToString(bodyFat.getTimeStamp());
        sb.append(activity.getString(R.string.export_time) + time +  "\n");

        // Unit codes 0 to 3 each get a branch, and any other code leaves the weight line out. Unit
        // 2 is formatted with kgToJin plus 斤, and unit 3 with the SDK's st:lb lbozToString.
        if(settingManager.getWeightUnit() == 0){
            sb.append(activity.getString(R.string.export_weight) + UtilTooth.keep1Point(bodyFat.getWeightKg()) + "kg\n");
        }else if(settingManager.getWeightUnit() == 1){
            // The weight is widened to float and made non-negative with Math.abs before the lb
            // conversion. Every lb line below follows the same pattern.
            String lb = UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat(bodyFat.getWeightKg()+""))) + "lb" ;
            sb.append(activity.getString(R.string.export_weight)  + lb + "\n");
        }else if(settingManager.getWeightUnit() == 2){
            String jin = UtilTooth.kgToJin(bodyFat.getWeightKg()) ;
            sb.append(activity.getString(R.string.export_weight)  + jin + "斤\n");
        }else if(settingManager.getWeightUnit() == 3){
            String st = UnitUtils.lbozToString(bodyFat.getWeightKg()) ;
            sb.append(activity.getString(R.string.export_weight)  + st + "st:lb\n");
        }

        // Each metric line holds the label, the value rounded by keep1Point, and the rating text
        // that StripedStand gives for that value.
        sb.append(activity.getString(R.string.export_bmi) + UtilTooth.keep1Point(bodyFat.getBmi())  + "  " + StripedStand.getInstance(activity).bmiLevel(bodyFat.getBmi()) + "\n");


        sb.append(activity.getString(R.string.export_body_Fat) + UtilTooth.keep1Point(bodyFat.getFat())+ "%   " + StripedStand.getInstance(activity).bftLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat()) + "\n");

        // Muscle mass uses the same four unit branches as weight. Its rating is always computed
        // from the kilogram value, whatever unit is displayed.
        if(settingManager.getWeightUnit() == 0){
            sb.append(activity.getString(R.string.export_muscle_mass) + UtilTooth.keep1Point(bodyFat.getMuscleKg())   + "kg  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        }else if(settingManager.getWeightUnit() == 1){
            String lb = UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat(bodyFat.getMuscleKg()+""))) + "lb" ;
            sb.append(activity.getString(R.string.export_muscle_mass) + lb  + "  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        }else if(settingManager.getWeightUnit() == 2){
            String jin = UtilTooth.kgToJin(bodyFat.getMuscleKg()) ;
            sb.append(activity.getString(R.string.export_muscle_mass) + jin  + "斤  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        }else if(settingManager.getWeightUnit() == 3){
            String st = UnitUtils.lbozToString(bodyFat.getMuscleKg()) ;
            sb.append(activity.getString(R.string.export_muscle_mass) + st + "st:lb  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        }
        sb.append(activity.getString(R.string.export_body_Water) + UtilTooth.keep1Point(bodyFat.getWatercontent())+ "%   " + StripedStand.getInstance(activity).waterLevel(bodyFat.getSex(), bodyFat.getWatercontent()) + "\n");

        sb.append(activity.getString(R.string.export_visceral_fat) + UtilTooth.keep1Point(bodyFat.getVisceralfat()) + "  " + StripedStand.getInstance(activity).visceralLevel(bodyFat.getVisceralfat()) + "\n");

        // Bone mass repeats the pattern. Its rating is computed from the stored weight and bone
        // mass in kilograms.
        if(settingManager.getWeightUnit() == 0){
            sb.append(activity.getString(R.string.export_bone) + UtilTooth.keep1Point(bodyFat.getBoneKg())   + "kg  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        }else if(settingManager.getWeightUnit() == 1){
            String lb = UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat(bodyFat.getBoneKg()+""))) + "lb" ;
            sb.append(activity.getString(R.string.export_bone) + lb + "  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        }else if(settingManager.getWeightUnit() == 2){
            String jin = UtilTooth.kgToJin(bodyFat.getBoneKg()) ;
            sb.append(activity.getString(R.string.export_bone) + jin + "斤  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        }else if(settingManager.getWeightUnit() == 3) {
            String st = UnitUtils.lbozToString(bodyFat.getBoneKg()) ;
            sb.append(activity.getString(R.string.export_bone) + st + "st:lb  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        }

        sb.append(activity.getString(R.string.export_bmr) + UtilTooth.keep1Point(bodyFat.getMetabolize())+ "  " + StripedStand.getInstance(activity).bmrLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize())  + "\n");
        // Body score and body age are printed as stored, without keep1Point rounding, followed by
        // the 分 and 岁 suffixes.
        sb.append(activity.getString(R.string.export_bodyScore_mass) + bodyFat.getBodyScore() + "分\n");
        sb.append(activity.getString(R.string.export_protein_mass) + UtilTooth.keep1Point( bodyFat.getProtein()) + "%  " + StripedStand.getInstance(activity).getProtein(bodyFat.getProtein()) + "\n");
        // The obsLevel line shows the BMI followed directly by StripedStand's description, with no
        // separator between them.
        sb.append(activity.getString(R.string.export_obsLevel) + UtilTooth.keep1Point( bodyFat.getBmi()) + StripedStand.getInstance(activity).getObsLevelDetail(activity, bodyFat.getBmi()) + "\n");
        LogUtil.e("********肥胖等级*********" + bodyFat.getMetabolize());
        sb.append(activity.getString(R.string.export_subFat) + UtilTooth.keep1Point(bodyFat.getSubFat()) + "%  " + StripedStand.getInstance(activity).subFatLevel(bodyFat.getSex(), bodyFat.getSubFat()) + "\n");
        // The lean-body line is written only for kg and lb. For units 2 and 3 it is left out.
        if(settingManager.getWeightUnit() == 0){
            sb.append(activity.getString(R.string.export_leanBody) + UtilTooth.keep1Point(bodyFat.getNofatWeightKg()) + "kg\n");
        }else  if(settingManager.getWeightUnit() == 1){
            String lb = UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat(bodyFat.getNofatWeightKg()+""))) + "lb" ;
            sb.append(activity.getString(R.string.export_leanBody) + lb +"\n");
        }

        sb.append(activity.getString(R.string.export_bodyAge) + bodyFat.getBodyAge() + "岁\n");


        // The report is sent as text/plain through a plain ACTION_SEND intent, without wrapping it
        // in a chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,sb.toString());
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }


    public static  void loadUserInfo(final Context context, final SettingManager settingManager){
        // Logs in again with the stored email and password. Only a response code of 200 rebuilds
        // the local user records and marks the session as logged in; any other code changes
        // nothing.
        LFApi.getInstance().userEmailLogin(settingManager.getEmail(), settingManager.getPassword(), context, new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                    UserLoginBean userLoginBean = FastJsonUtils.getJson(response.body(),UserLoginBean.class);
                    int code= userLoginBean .getCode();
                    if(code==200){
                        MyUtil.loadUserInfo(settingManager,userLoginBean );
                        settingManager.setLoginStatus(true);
                    }
            }
        });
    }

    /**
     * The order matters. The user table is cleared first, then the owner account is inserted, then
     * the family accounts. SettingManager is refreshed from whichever account has the logged-in
     * uid, checking the owner first and a matching family member afterwards. A missing obj returns
     * before anything is deleted.
     */
    private static void loadUserInfo(SettingManager settingManager, UserLoginBean userLoginBean) {
        if(userLoginBean != null)
        {
            UserLoginBean.ObjBean objBean = userLoginBean.getObj();
            if (objBean == null) {
                return;
            }
            //删除主账号以及子账号的所有数据
            DBManager.deleteUserInfoAll();
            UserLoginBean.ObjBean.FatherBean fatherBean = objBean.getFather();
            UserInfo mainUserInfo = MyUtil.getMainUserInfo(fatherBean);
            // mainUid is set to the owner's uid even when a family account is the one logged in.
            settingManager.setMainUid(fatherBean.getUid());
            if (settingManager.getUid().equals(fatherBean.getUid())) {//当登录的uid为主账号id
                MyUtil.initSettings(settingManager, mainUserInfo);//修改配置信息
            }
            DBManager.insertUserInfo(mainUserInfo);
            List<UserInfo> list = MyUtil.getPrimaryUserInfo(objBean.getSon());
            if (list != null && !list.isEmpty()) {
                for (int k = 0; k < list.size(); k++) {
                    // The first family account whose uid matches overwrites the settings, and
                    // break stops the search.
                    if (list.get(k).getUid().equals(settingManager.getUid())) {//当登录的uid为次账号id
                        MyUtil.initSettings(settingManager, list.get(k));
                        break;
                    }
                }
            }
            // list is null when there are no family accounts, because getPrimaryUserInfo returns
            // null instead of an empty list.
            DBManager.insertUserInfoList(list);
        }
    }




    /**
     * 获取主UserInfo
     */
    public static UserInfo getMainUserInfo(UserLoginBean.ObjBean.FatherBean fatherBean) {
        // Copies the owner's fields into a new UserInfo with flag 1. As in getPrimaryUserInfo, the
        // birthday timestamp is taken from the createTimeStampMs field.
        UserInfo mainUserInfo = new UserInfo();
        mainUserInfo.setUid(fatherBean.getUid());
        mainUserInfo.setEmail(fatherBean.getEmail());
        mainUserInfo.setUserName(fatherBean.getUserName());
        mainUserInfo.setSex(fatherBean.getSex());
        mainUserInfo.setHeightCm(fatherBean.getHeightCm());
        mainUserInfo.setTargetWeightKg(fatherBean.getTargetWeightKg());
        mainUserInfo.setAge(fatherBean.getAge());
        mainUserInfo.setCreateTime(fatherBean.getCreateTime());
        mainUserInfo.setBirthdayTimeStampMs(fatherBean.getCreateTimeStampMs());
        mainUserInfo.setUserHeadImage(fatherBean.getHeadImage());
        mainUserInfo.setUserType(fatherBean.getUserType());
        mainUserInfo.setFlag(1);
        return mainUserInfo;
    }


    public static void initSettings(SettingManager settingInfo, UserInfo userInfo) {
        // A null user leaves SettingManager unchanged. Otherwise the profile fields are
        // overwritten: height and target weight are narrowed to float, and the birth timestamp is
        // stored as decimal text.
        if (userInfo == null) {
            return;
        }
        settingInfo.setUid(userInfo.getUid());
        settingInfo.setUserType(userInfo.getUserType());
        settingInfo.setUserName(userInfo.getUserName());
        settingInfo.setAge(userInfo.getAge());
        settingInfo.setHeight((float) userInfo.getHeightCm());
        settingInfo.setBirthTimeStamp("" + userInfo.getBirthdayTimeStampMs());
        settingInfo.setEmail(userInfo.getEmail());
        settingInfo.setSex(userInfo.getSex());
        settingInfo.setImageUrl(userInfo.getUserHeadImage());
        settingInfo.setUserName(userInfo.getUserName());
        settingInfo.setUserType(userInfo.getUserType());
        settingInfo.setTargetWeight((float) userInfo.getTargetWeightKg());
    }

    public static List<UserInfo> getPrimaryUserInfo(List<UserLoginBean.ObjBean.SonBean> objList) {
        List<UserInfo> list = new ArrayList<>();
        // Null or empty input gives null, not an empty list, so callers must check before
        // iterating, as loadUserInfo does. Each entry is converted in order, using the same field
        // mapping and flag 1 as getMainUserInfo.
        if (objList == null || objList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < objList.size(); i++) {
            UserInfo userInfo = new UserInfo();
            UserLoginBean.ObjBean.SonBean objBean = objList.get(i);
            userInfo.setUid(objBean.getUid());
            userInfo.setEmail(objBean.getEmail());
            userInfo.setUserName(objBean.getUserName());
            userInfo.setSex(objBean.getSex());
            userInfo.setHeightCm(objBean.getHeightCm());
            userInfo.setTargetWeightKg(objBean.getTargetWeightKg());
            userInfo.setAge(objBean.getAge());
            userInfo.setCreateTime(objBean.getCreateTime());
            userInfo.setBirthdayTimeStampMs(objBean.getCreateTimeStampMs());
            userInfo.setUserHeadImage(objBean.getHeadImage());
            userInfo.setUserType(objBean.getUserType());
            userInfo.setFlag(1);
            list.add(userInfo);
        }
        return list;
    }


}
