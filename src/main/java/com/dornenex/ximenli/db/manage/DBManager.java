/*
 * Static data-access layer over one greenDAO session for the "nationalEnergy.db" database,
 * covering body-fat records, user profiles and paired devices. The session is created lazily by
 * getDaoSession, which opens the database through setupDatabase using the Context stored by init,
 * so init has to run before the first database call. All methods share the static context,
 * open-helper, raw database handle and session fields; the raw-SQL methods call getDaoSession
 * first and then use the helper or handle directly. The measurement overload of insertBodyFat
 * computes every body metric from a scale reading and settings, then stores one new row.
 */
package com.dornenex.ximenli.db.manage;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.dornenex.ximenli.db.BodyFatDao;
import com.dornenex.ximenli.db.DaoMaster;
import com.dornenex.ximenli.db.DaoSession;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.BodyFatCountFormula;
import com.dornenex.ximenli.utils.DateUtil;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;
import com.dornenex.ximenli.utils.UtilTooth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {


    /**
     * Removes every BODY_FAT row whose UID matches, through a raw delete rather than the DAO. Any
     * exception, including a null handle after a failed setup, is printed and swallowed, so the
     * caller cannot tell a failure from a successful delete.
     */
    public static void deleteBodyFatByUid(String uid) {
        try {
            // Uses the raw handle that setupDatabase opens; getDaoSession() runs it first if needed.
            getDaoSession();
            sqLiteDatabase.delete("BODY_FAT", "UID=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the whole BODY_FAT table through the DAO; unlike the per-uid delete, exceptions here
     * reach the caller.
     */
    public static void deleteBodyFatAll() {
        getDaoSession().getBodyFatDao().deleteAll();
    }

    /**
     * **************************************************** 表操作 *******************************************************************\
     **/
    public static void insertBodyFat(BodyFat bodyFat) {
        // insertOrReplace overwrites a row that has the same primary key instead of failing on the
        // conflict.
        getDaoSession().getBodyFatDao().insertOrReplace(bodyFat);
    }

    /**
     * Set only by init and read when the session is first built; it stays null until init runs.
     */
    private static Context context;

    /**
     * Opened writable by setupDatabase, but the aggregate query and queryUserInfoAllUid replace it
     * with the helper's readable handle, and the raw delete uses whichever handle is current.
     */
    private static SQLiteDatabase sqLiteDatabase;

    /**
     * Created by setupDatabase; the raw-SQL queries take their readable handle from it.
     */
    private static DaoMaster.DevOpenHelper devOpenHelper;

    /**
     * Instance method, unlike most of the class, so it needs a DBManager object. Null or empty
     * lists return at once; the rest are plain inserts in one transaction, so rows whose key
     * already exists are not overwritten the way insertOrReplace would.
     */
    public void insertBodyFatList(List<BodyFat> bodyFat) {
        if (null == bodyFat || bodyFat.isEmpty()) return;
        getDaoSession().getBodyFatDao().insertInTx(bodyFat);
    }

    /**
     * Same pattern as the body-fat list insert: skips null or empty input, then inserts all rows
     * in one transaction without replacing existing keys.
     */
    public void insertDeviceInfoList(List<DeviceInfo> deviceInfo) {
        if (null == deviceInfo || deviceInfo.isEmpty()) return;
        getDaoSession().getDeviceInfoDao().insertInTx(deviceInfo);
    }


    public static void deleteBodyFatById(Long id) {
        getDaoSession().getBodyFatDao().deleteByKey(id);
    }

    public static void deleteBodyFat(BodyFat bodyFat) {
        getDaoSession().getBodyFatDao().delete(bodyFat);
    }

    /**
     * Each record is matched by its primary key, and the whole list is updated in one transaction.
     */
    public static void updateBodyFat(List<BodyFat> bodyFat) {
        getDaoSession().getBodyFatDao().updateInTx(bodyFat);
    }

    public static void updateBodyFat(BodyFat bodyFat) {
        getDaoSession().getBodyFatDao().update(bodyFat);
    }

    /**
     * Returns every stored record, with no uid or sex filter, unlike the queries below.
     */
    public static List<BodyFat> queryBodyFatAll() {
        return getDaoSession().getBodyFatDao().loadAll();
    }

    /**
     * Records of one user whose Sex is "0" or "1", newest first. pageIndex goes straight to
     * offset, so it counts rows, not pages: pageIndex 10 returns the 11th to 20th newest records,
     * while pageIndex 1 returns the 2nd to 11th.
     */
    public static List<BodyFat> queryBodyFat(String uid, int pageIndex) {
        BodyFatDao bodyFatDao = getDaoSession().getBodyFatDao();
        if (bodyFatDao == null) return null;
        QueryBuilder<BodyFat> bodyFatQueryBuilder = bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid),
                BodyFatDao.Properties.Sex.in("0", "1")).orderDesc(BodyFatDao.Properties.TimeStamp);
        bodyFatQueryBuilder.offset(pageIndex).limit(10);
        return bodyFatQueryBuilder.list();
    }

    /**
     * Same filter as queryBodyFat, but oldest first and up to 200 rows; pageIndex is again a row
     * offset, so pageIndex 200 gives rows 201 to 400.
     */
    public static List<BodyFat> queryBodyFatTo(String uid, int pageIndex) {
        BodyFatDao bodyFatDao = getDaoSession().getBodyFatDao();
        if (bodyFatDao == null) return null;
        QueryBuilder<BodyFat> bodyFatQueryBuilder = bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid),
                BodyFatDao.Properties.Sex.in("0", "1")).orderAsc(BodyFatDao.Properties.TimeStamp);
        bodyFatQueryBuilder.offset(pageIndex).limit(200);
        return bodyFatQueryBuilder.list();
    }

    /**
     * All records of the user with Sex "0" or "1"; no order is set, so the row order is whatever
     * SQLite returns.
     */
    public static List<BodyFat> queryBodyFatByUid(String uid) {
        BodyFatDao bodyFatDao = getDaoSession().getBodyFatDao();
        if (bodyFatDao == null) return null;
        QueryBuilder<BodyFat> bodyFatQueryBuilder = bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid),
                BodyFatDao.Properties.Sex.in("0", "1"));
        return bodyFatQueryBuilder.list();
    }

    /**
     * Builds chart points for one user: type 1 averages per week, 2 per month, 3 per year, any
     * other value except 0 per local day, and 0 returns only today's record. Each BodyFat carries
     * just the timestamp and the weight, BMI, fat, water and muscle values; every other field
     * keeps its default. Unlike the DAO queries, these SQL statements do not filter on Sex.
     */
    public static List<BodyFat> queryBodyFatAll(String uid, int type) {
        List<BodyFat> list = new ArrayList<>();
        String sql = "";
        // Left empty because type 0 skips the grouped query and runs only the today query further
        // down.
        if (type == 0) {
            sql = "";
        } else if (type == 1) {
            // Week bucket. TIME_STAMP is in milliseconds, so it is divided by 1000 for 'unixepoch'
            // (1700000000000 becomes 1700000000). 'weekday 6' moves the date forward to the next
            // Saturday, unless it already is one, before the year and %W (Monday-based week of
            // year, 00 to 53) are taken. tDate holds '%Y-%W', so weeks of different years stay apart.
            sql = "select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')," +
                    "'weekday 6'))  tDate, TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, " +
                    "AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg " +
                    "from BODY_FAT where UID=? " +
                    " GROUP BY tDate ORDER BY tDate ASC";
        } else if (type == 2) {
            // Month bucket as 'YYYY-MM'; the parts are zero-padded, so ascending text order is
            // also chronological order.
            sql = "select strftime('%Y-%m',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, " +
                    "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, " +
                    "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg " +
                    "from BODY_FAT where UID=? " +
                    "GROUP BY tDate  ORDER BY tDate ASC";
        } else if (type == 3) {
            // Year bucket as 'YYYY', one point per calendar year in local time.
            sql = "select strftime('%Y',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, " +
                    "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, " +
                    "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg " +
                    "from BODY_FAT where UID=? " +
                    "GROUP BY tDate  ORDER BY tDate ASC";
        } else {
            // Fallback for any other type value, negatives included: one average per local day as
            // 'YYYY-MM-DD'.
            sql = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, " +
                    "TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, " +
                    "AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg " +
                    "from BODY_FAT where UID=? " +
                    "GROUP BY tDate ORDER BY tDate ASC";
        }

        LogUtil.i("***sql-->" + sql + "***uid-->" + uid);
        // devOpenHelper is assigned only in setupDatabase, which getDaoSession() runs if needed.
        // The shared sqLiteDatabase field is also replaced here with the readable handle.
        getDaoSession();
        sqLiteDatabase = devOpenHelper.getReadableDatabase();//获取可读数据库
        // TIME_STAMP is a bare column next to AVG in a grouped query, so SQLite returns it from an
        // arbitrary row of each bucket, not from the first or last record.
        // Type 0 has no first query (an empty statement cannot be run): only today's record below.
        Cursor cursor = type == 0 ? new MatrixCursor(new String[]{"tDate"}) : sqLiteDatabase.rawQuery(sql, new String[]{uid});
        LogUtil.w("****cursor-->" + cursor.getCount());
        while (cursor.moveToNext()) {
            // Columns are looked up by the aliases given in the SELECT, so renaming an alias in
            // the SQL requires the matching change here.
            String tDate = cursor.getString(cursor.getColumnIndex("tDate"));
            Long timeStamp = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = cursor.getDouble(cursor.getColumnIndex("weightAvg"));
            double bmiAvg = cursor.getDouble(cursor.getColumnIndex("bmiAvg"));
            double fatAvg = cursor.getDouble(cursor.getColumnIndex("fatAvg"));
            double waterAvg = cursor.getDouble(cursor.getColumnIndex("waterAvg"));
            double muscleAvg = cursor.getDouble(cursor.getColumnIndex("muscleAvg"));
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);
            list.add(bodyFat);
            LogUtil.e("***tDate-->" + tDate + "***timeStamp-->" + timeStamp +
                    "***weightAvg-->" + weightAvg + "***bmiAvg-->" + bmiAvg + "***fatAvg-->" + fatAvg +
                    "***waterAvg-->" + waterAvg + "***muscleAvg-->" + muscleAvg);
        }
        // Closed before the type 0 branch opens a second cursor on the same handle.
        cursor.close();
        if (type == 0) {
            // Returns at most one row, with raw values rather than averages, for records whose
            // local day equals today's local date.
            String sql1 = "select strftime('%Y-%m-%d', datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, " +
                    "datetime(TIME_STAMP/1000, 'unixepoch', 'localtime') dates, TIME_STAMP, WEIGHT_KG, " +
                    "BMI, FAT, WATERCONTENT, MUSCLE_KG from BODY_FAT where UID=? " +
                    "and tDate=date('now', 'localtime') " +
                    "GROUP BY tDate  ORDER BY dates DESC  limit 0 , 1";
            // Runs on the readable handle that was assigned above for the grouped query.
            Cursor cursor1 = sqLiteDatabase.rawQuery(sql1, new String[]{uid});
            LogUtil.w("****cursor1-->" + cursor1.getCount());
            while (cursor1.moveToNext()) {
                String tDate = cursor1.getString(cursor1.getColumnIndex("tDate"));
                String dates = cursor1.getString(cursor1.getColumnIndex("dates"));
                Long timeStamp = cursor1.getLong(cursor1.getColumnIndex("TIME_STAMP"));
                // These variables keep the "Avg" names but hold the row's raw column values, since
                // this query has no AVG.
                double weightAvg = cursor1.getDouble(cursor1.getColumnIndex("WEIGHT_KG"));
                double bmiAvg = cursor1.getDouble(cursor1.getColumnIndex("BMI"));
                double fatAvg = cursor1.getDouble(cursor1.getColumnIndex("FAT"));
                double waterAvg = cursor1.getDouble(cursor1.getColumnIndex("WATERCONTENT"));
                double muscleAvg = cursor1.getDouble(cursor1.getColumnIndex("MUSCLE_KG"));
                BodyFat bodyFat = new BodyFat();
                bodyFat.setTimeStamp(timeStamp);
                bodyFat.setWeightKg(weightAvg);
                bodyFat.setBmi(bmiAvg);
                bodyFat.setFat(fatAvg);
                bodyFat.setWatercontent(waterAvg);
                bodyFat.setMuscleKg(muscleAvg);
                list.add(bodyFat);
                LogUtil.e("***dates-->" + dates + "***tDate-->" + tDate + "***timeStamp-->" + timeStamp +
                        "***weightAvg-->" + weightAvg + "***bmiAvg-->" + bmiAvg + "***fatAvg-->" + fatAvg +
                        "***waterAvg-->" + waterAvg + "***muscleAvg-->" + muscleAvg);
            }
            cursor1.close();
        }
        // For type 0 the list holds zero or one entry; for the other types it holds one entry per
        // bucket in ascending bucket order.
        return list;
    }

    /**
     * Merges two records into a new one: weight, BMI, fat, metabolism, visceral fat, protein,
     * muscle, water, fat-free weight, subcutaneous fat and standard weight are the mean of both,
     * e.g. 70.0 kg and 72.0 kg give 71.0 kg. Age, scores, bone mass, flag, height, impedance, sex,
     * timestamp, uid and scale type come from the second record alone, and infoId is not copied.
     * Returns null if either argument is null.
     */
    private static BodyFat contactBodyFat(BodyFat firstBody, BodyFat secondBody) {
        if (firstBody != null && secondBody != null) {
            BodyFat bodyFat = new BodyFat();
            bodyFat.setAge(secondBody.getAge());
            bodyFat.setBodyAge(secondBody.getBodyAge());
            bodyFat.setBodyType(secondBody.getBodyType());
            bodyFat.setBodyScore(secondBody.getBodyScore());
            bodyFat.setBoneKg(secondBody.getBoneKg());
            bodyFat.setWeightKg((firstBody.getWeightKg() + secondBody.getWeightKg()) / 2);
            bodyFat.setBmi((firstBody.getBmi() + secondBody.getBmi()) / 2);
            bodyFat.setFat((firstBody.getFat() + secondBody.getFat()) / 2);
            bodyFat.setMetabolize((firstBody.getMetabolize() + secondBody.getMetabolize()) / 2);
            bodyFat.setVisceralfat((firstBody.getVisceralfat() + secondBody.getVisceralfat()) / 2);
            bodyFat.setProtein((firstBody.getProtein() + secondBody.getProtein()) / 2);
            bodyFat.setMuscleKg((firstBody.getMuscleKg() + secondBody.getMuscleKg()) / 2);
            bodyFat.setWatercontent((firstBody.getWatercontent() + secondBody.getWatercontent()) / 2);
            bodyFat.setNofatWeightKg((firstBody.getNofatWeightKg() + secondBody.getNofatWeightKg()) / 2);
            bodyFat.setSubFat((firstBody.getSubFat() + secondBody.getSubFat()) / 2);
            bodyFat.setStandardWeightKg((firstBody.getStandardWeightKg() + secondBody.getStandardWeightKg()) / 2);
            bodyFat.setFlag(secondBody.getFlag());
            bodyFat.setHeight(secondBody.getHeight());
            bodyFat.setImpedance(secondBody.getImpedance());
            bodyFat.setObsLevel(secondBody.getObsLevel());
            bodyFat.setSex(secondBody.getSex());
            bodyFat.setTimeStamp(secondBody.getTimeStamp());
            bodyFat.setUid(secondBody.getUid());
            bodyFat.setScaleType(secondBody.getScaleType());
            return bodyFat;
        }
        return null;
    }

    /**
     * Loads by primary key; greenDAO's load gives null when no row has that key.
     */
    public static BodyFat queryBodyFatOne(Long id) {
        return getDaoSession().getBodyFatDao().load(id);
    }

    /**
     * True when at least one row has both this uid and this timestamp; the timestamp arrives as a
     * String for the comparison, and the sort order has no effect on the result.
     */
    public static boolean hasTheBodyFat(String uid, String timeStamp) {
        BodyFatDao bodyFatDao = getDaoSession().getBodyFatDao();
        if (bodyFatDao == null) return false;
        QueryBuilder<BodyFat> bodyFatQueryBuilder = bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.TimeStamp.eq(timeStamp));
        List<BodyFat> bodyFats = bodyFatQueryBuilder.orderAsc(BodyFatDao.Properties.TimeStamp).list();
        return (null != bodyFats) && !bodyFats.isEmpty();
    }

    /**
     * Newest record of the user with Sex "0" or "1". The full matching list is loaded and its
     * first element taken. Both an empty result and any exception give null.
     */
    public static BodyFat queryRecentlyBodyFatOne(String uid) {
        try {
            BodyFatDao bodyFatDao = getDaoSession().getBodyFatDao();
            QueryBuilder<BodyFat> bodyFatQueryBuilder = bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid),
                    BodyFatDao.Properties.Sex.in("0", "1")).orderDesc(BodyFatDao.Properties.TimeStamp);
            List<BodyFat> bodyFats = bodyFatQueryBuilder.list();
            if (null == bodyFats || bodyFats.isEmpty()) {
                return null;
            }
            return bodyFats.get(0);
        } catch (Exception e) {

        }
        return null;
    }

    public static long countBodyFat() {
        return getDaoSession().getBodyFatDao().count();
    }


    /**
     * Copies profile values from a UserInfo into the settings store with no database access;
     * height and target weight are narrowed to float, and the birth timestamp is stored as its
     * decimal text.
     */
    public static void initPersonalInfo(SettingManager settingManager, UserInfo userInfo) {
        settingManager.setImageUrl(userInfo.getUserHeadImage());//用户头像
        settingManager.setUserName(userInfo.getUserName());
        settingManager.setSex(userInfo.getSex());
        settingManager.setHeight((float) userInfo.getHeightCm());//身高（cm）
        settingManager.setAge(userInfo.getAge());
        settingManager.setTargetWeight((float) userInfo.getTargetWeightKg());
        settingManager.setBirthTimeStamp(userInfo.getBirthdayTimeStampMs() + "");
        settingManager.setUserType(userInfo.getUserType());
    }


    /**
     * ****************************************************** 表操作 *******************************************************************\
     **/
    //user_info
    //插入单个user
    public static void insertUserInfo(UserInfo userInfo) {
        // Replaces any existing user row with the same primary key.
        getDaoSession().getUserInfoDao().insertOrReplace(userInfo);
    }

    //插入多条user
    public static void insertUserInfoList(List<UserInfo> userInfoList) {
        if (null == userInfoList || userInfoList.isEmpty()) return;
        // Plain inserts in one transaction; an existing key is not replaced, unlike
        // insertUserInfo.
        getDaoSession().getUserInfoDao().insertInTx(userInfoList);
    }

    //删除单个user
    public static void deleteUserInfoByKey(long id) {
        getDaoSession().getUserInfoDao().deleteByKey(id);
    }

    //删除单个user
    public static void deleteUserInfo(UserInfo userInfo) {
        getDaoSession().getUserInfoDao().delete(userInfo);
    }

    //删除所有数据
    public static void deleteUserInfoAll() {
        getDaoSession().getUserInfoDao().deleteAll();
    }

    //修改多条data
    public static void updateUserInfo(List<UserInfo> userInfo_list) {
        getDaoSession().getUserInfoDao().updateInTx(userInfo_list);
    }

    //修改单个data
    public static void updateUserInfo(UserInfo userInfo) {
        getDaoSession().getUserInfoDao().update(userInfo);
    }

    //查询单个data
    public static UserInfo queryUserInfoOne(String uid) {
        try {
            // An empty or null uid returns null before any query runs.
            if (TextUtils.isEmpty(uid)) return null;
            // Raw WHERE clause on the UID column; if several rows match, only the first returned
            // is used.
            List<UserInfo> userInfoList = getDaoSession().getUserInfoDao().queryRaw("where UID = ?", uid);
            if (null == userInfoList || userInfoList.isEmpty()) return null;
            UserInfo userInfo = userInfoList.get(0);
            LogUtil.e("****info-->" + userInfo);
            return userInfo;
        } catch (Exception e) {
            LogUtil.e("****Exception-->" + e.getMessage());
        }
        return null;
    }

    //查询所有用户
    public static List<UserInfo> queryUserInfoAll() {
        return getDaoSession().getUserInfoDao().loadAll();
    }

    /**
     * UID of every USER_INFO row, in whatever order SQLite returns; with no users the list is
     * empty, never null.
     */
    public static List<String> queryUserInfoAllUid() {
        List<String> uids = new ArrayList<>();
        // As in the aggregate query: getDaoSession() makes sure devOpenHelper exists, and the
        // shared sqLiteDatabase field is reassigned here.
        getDaoSession();
        sqLiteDatabase = devOpenHelper.getReadableDatabase();//获取可读数据库
        Cursor cursor = sqLiteDatabase.rawQuery("select UID from USER_INFO", null);
        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex("UID"));
            uids.add(uid);
        }
        cursor.close();
        return uids;
    }

    //查询数量
    public static long queryUserInfoCount() {
        return getDaoSession().getUserInfoDao().count();
    }

    /**
     * Same count as queryUserInfoCount; both names give the number of USER_INFO rows.
     */
    public static long countUserInfo() {
        return getDaoSession().getUserInfoDao().count();
    }


    //insert
    public static void insertDeviceInfo(DeviceInfo deviceInfo) {
        // Replaces a device row with the same primary key instead of failing.
        getDaoSession().getDeviceInfoDao().insertOrReplace(deviceInfo);
    }

    public static void deleteDeviceInfoByKey(long id) {
        getDaoSession().getDeviceInfoDao().deleteByKey(id);
    }

    public static void deleteDeviceInfo(DeviceInfo deviceInfo) {
        getDaoSession().getDeviceInfoDao().delete(deviceInfo);
    }

    public static void deleteDeviceInfoAll() {
        getDaoSession().getDeviceInfoDao().deleteAll();
    }

    //修改多条data
    public static void updateDeviceInfo(List<DeviceInfo> deviceInfo_list) {
        getDaoSession().getDeviceInfoDao().updateInTx(deviceInfo_list);
    }

    //修改单个data
    public static void updateDeviceInfo(DeviceInfo deviceInfo) {
        getDaoSession().getDeviceInfoDao().update(deviceInfo);
    }

    //查询单个data
    public static DeviceInfo queryDeviceInfoOne(Long id) {
        return getDaoSession().getDeviceInfoDao().load(id);
    }

    //查询所有设备
    public static List<DeviceInfo> queryDeviceInfoAll() {
        return getDaoSession().getDeviceInfoDao().loadAll();
    }

    /**
     * Collects the address of every stored device in load order; with no devices it returns null
     * rather than an empty list, so callers must check for null.
     */
    public static List<String> queryDeviceNameAll() {
        List<DeviceInfo> infoList = getDaoSession().getDeviceInfoDao().loadAll();
        if (null == infoList || infoList.isEmpty()) return null;
        List<String> devices = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            devices.add(infoList.get(i).getAddress());
        }
        return devices;
    }

    /**
     * First device whose ADDRESS equals the argument; an empty address or no match gives null.
     */
    public static DeviceInfo queryOneDeviceInfo(String address) {
        if (TextUtils.isEmpty(address)) return null;
        List<DeviceInfo> deviceInfoList = getDaoSession().getDeviceInfoDao().queryRaw("where ADDRESS = ?", address);
        if (null == deviceInfoList || deviceInfoList.isEmpty()) return null;
        return deviceInfoList.get(0);
    }

    public static long countDeviceInfoAll() {
        return getDaoSession().getDeviceInfoDao().count();
    }

    /**
     * Clears users, body-fat records and devices in that order, each in its own statement with no
     * shared transaction, so an exception in one call stops the later ones and leaves earlier
     * tables already empty.
     */
    public static void deleteAll() {
        deleteUserInfoAll();
        deleteBodyFatAll();
        deleteDeviceInfoAll();
    }

    /**
     * Null until setupDatabase succeeds; while it stays null, every getDaoSession call tries the
     * setup again.
     */
    private static DaoSession daoSession;

    /**
     * Must run before the first database call, since the lazy setup opens the database with this
     * context.
     */
    public static void init(Context cont) {
        DBManager.context = cont;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Builds the session on first use with the fixed file name. If setup fails it returns null,
     * and callers that chain a DAO getter on it then throw a NullPointerException.
     */
    public static DaoSession getDaoSession() {
        if (null == daoSession) {
            String name = "nationalEnergy" + ".db";
            setupDatabase(name, context);
        }
        return daoSession;
    }

    /**
     * Replaces the helper, the raw handle and the session, so later calls use whatever database
     * was opened last, even when it is called directly with another name. An exception is only
     * logged; fields assigned before the failing step keep their new values while daoSession keeps
     * its old one.
     */
    public static void setupDatabase(String name, Context context) {
        try {
            LogUtil.e("****nameDB-->" + name);
            devOpenHelper = new DaoMaster.DevOpenHelper(context, name, null);
            // Opening the writable database creates the file and its tables on first use.
            sqLiteDatabase = devOpenHelper.getWritableDatabase();
            daoSession = new DaoMaster(sqLiteDatabase).newSession();
        } catch (Exception e) {
            LogUtil.e("****Exception-->" + e.getMessage());
        }
    }


    /*
     * 生成BodyFat
     */
    public static void insertBodyFat(HTPeopleGeneral hTPeopleGeneral, SettingManager settingManager, int impedance, int flag, String scaleType, Context mContext) {
        // Turns one scale reading into a stored record; a null reading or settings object stores
        // nothing.
        if (hTPeopleGeneral == null || settingManager == null)
            return;
        BodyFat model = new BodyFat();
        // Age comes from the settings, while the formulas below use the reading's htAge.
        model.setAge(settingManager.getAge());
        model.setBodyType(hTPeopleGeneral.htBodyType);
        float bodyScore = BodyFatCountFormula.getInstance().calBodyScore(hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        // Most composition values are stored only when the scale reported a positive impedance and
        // the formula result is positive; otherwise those fields keep their defaults and only
        // weight, BMI, height and similar values are set.
        if (impedance > 0 && bodyScore > 0)
            model.setBodyScore((int) bodyScore);
        float boneKg = BodyFatCountFormula.getInstance().calBodyBone(hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && boneKg > 0)
            model.setBoneKg(Double.parseDouble(String.format(Locale.UK, "%.1f", boneKg)));
        float bmi = BodyFatCountFormula.getInstance().calBMI(hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htHeightCm);
        // BMI depends on a positive weight, not on impedance, so it is kept even for readings
        // without impedance.
        if (hTPeopleGeneral.htWeightKg > 0 && bmi > 0)
            model.setBmi(Double.parseDouble(String.format(Locale.UK, "%.1f", bmi)));
        // Uses the unrounded BMI; the result is stored only when impedance is present.
        double bodyAge = UtilTooth.getPhysicAge(bmi, hTPeopleGeneral.htAge);// 根据BMI里算身体年龄的方式
        if (impedance > 0 && bodyAge > 0)
            model.setBodyAge((int) bodyAge);
        double bodyFatPercent = BodyFatCountFormula.getInstance().calBodyFatPercent(hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && bodyFatPercent > 0)
            model.setFat(Double.parseDouble(String.format(Locale.UK, "%.1f", bodyFatPercent)));
        model.setFlag(flag);
        // Height is always stored, rounded to one decimal.
        model.setHeight(Double.parseDouble(String.format(Locale.UK, "%.1f", hTPeopleGeneral.htHeightCm)));
        model.setImpedance(impedance);
        // The obesity level field gets the same rounded BMI value.
        if (hTPeopleGeneral.htWeightKg > 0 && bmi > 0)
            model.setObsLevel(Double.parseDouble(String.format(Locale.UK, "%.1f", bmi)));
        float protein = BodyFatCountFormula.getInstance().calBodyProtein(hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && protein > 0)
            model.setProtein(Double.parseDouble(String.format(Locale.UK, "%.1f", protein)));
        model.setSex(hTPeopleGeneral.htSex);
        // The record gets the current time, the uid from the settings and a fresh random UUID as
        // infoId, so repeated readings never share an infoId.
        model.setTimeStamp(DateUtil.getCurTimeLong());
        model.setUid(settingManager.getUid());
        model.setInfoId(UUID.randomUUID().toString());
        float metabolize = BodyFatCountFormula.getInstance().calBMR(hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && metabolize > 0)
            model.setMetabolize((int) metabolize);// BMR
        float muscle = BodyFatCountFormula.getInstance().calBodyMuscle(hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && muscle > 0)
            model.setMuscleKg(Double.parseDouble(String.format(Locale.UK, "%.1f", muscle)));// 肌肉
        double level = BodyFatCountFormula.getInstance().calBodyViscera(hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && level > 0)
            model.setVisceralfat(Double.parseDouble(String.format(Locale.UK, "%.1f", level)));// 内脏脂肪
        double water = BodyFatCountFormula.getInstance().calBodyWater(hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && water > 0)
            model.setWatercontent(Double.parseDouble(String.format(Locale.UK, "%.1f", water)));// 水分
        float nofatWeight = BodyFatCountFormula.getInstance().notBodyFat(hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && nofatWeight > 0)
            model.setNofatWeightKg(Double.parseDouble(String.format(Locale.UK, "%.1f", nofatWeight)));//去脂体重
        // Subcutaneous fat is two thirds of the reading's own body-fat percentage, not of the
        // formula result above, and it is stored even without impedance: 25.0 gives 16.67, stored
        // as 16.7.
        model.setSubFat(Double.parseDouble(String.format(Locale.UK, "%.1f", (hTPeopleGeneral.htBodyfatPercentage * 2.0 / 3.0))));//皮下脂肪
        float standardWeight = BodyFatCountFormula.getInstance().calBodyStandWeight(hTPeopleGeneral.htWeightKg, hTPeopleGeneral.htHeightCm, hTPeopleGeneral.htAge, hTPeopleGeneral.htSex);
        if (impedance > 0 && standardWeight > 0)
            model.setStandardWeightKg(Double.parseDouble(String.format(Locale.UK, "%.1f", standardWeight)));// 标准体重

        // When this preference is true, the stored weight comes from the settings' weight result
        // instead of the reading, while every metric above was still computed from the reading's
        // weight.
        boolean isToStatus = (boolean) SPUtils.get(mContext, "isToStatus", false);
        if (isToStatus) {
            model.setWeightKg((Double.parseDouble(String.format(Locale.UK, "%.1f", settingManager.getWeightResult()))));// 体重
        } else {
            model.setWeightKg(Double.parseDouble(String.format(Locale.UK, "%.1f", hTPeopleGeneral.htWeightKg)));// 体重
        }

        model.setScaleType(scaleType);
        // insertOrReplace stores the row, replacing any row that has the same primary key.
        getDaoSession().getBodyFatDao().insertOrReplace(model);
    }

}
