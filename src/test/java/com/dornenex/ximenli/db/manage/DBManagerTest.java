/*
 * Exercises DBManager's static queries against the nationalEnergy.db database, set up again for
 * every test with settings uid u1 and age 30. Measurements go in two ways: from HTPeopleGeneral
 * plus the settings, which fills the computed fields, or as plain BodyFat rows built by insert().
 * The tests cover the newest record, curve bucketing by day, week, month and year, ten-row history
 * pages, user and scale round trips, the full wipe, and raw-SQL calls made after
 * TestSupport.freshProcess without another setupDatabase. Times come from at(), which uses local
 * time, so bucket boundaries follow the default time zone.
 */
package com.dornenex.ximenli.db.manage;

import android.app.Application;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;
import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private Application app;
    private SettingManager settings;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        DBManager.setupDatabase("nationalEnergy.db", app);
        settings = SettingManager.getInstance(app);
        // insertBodyFat with settings stores records under this uid, so the tests query u1; age 30
        // is what fat.getAge returns.
        settings.setUid("u1");
        settings.setAge(30);
    }

    @Test
    public void savedMeasurementComesBackAsTheNewestWithItsComputedFields() {
        // An older 80 kg record shows that queryRecentlyBodyFatOne picks the newest row by time,
        // not the only row.
        insert("u1", at(2024, 3, 1, 11), 80);
        // Taken before the insert, so the stored timestamp must come from the clock at insert
        // time.
        long before = System.currentTimeMillis();
        DBManager.insertBodyFat(new HTPeopleGeneral(70, 170, 1, 30, 500), settings, 500, 0, "CF", app);

        BodyFat fat = DBManager.queryRecentlyBodyFatOne("u1");
        assertEquals(70.0, fat.getWeightKg(), 0);
        // 70 / (1.70 × 1.70) = 24.22, stored as 24.2; obsLevel holds the same value.
        assertEquals(24.2, fat.getBmi(), 0);
        assertEquals(24.2, fat.getObsLevel(), 0);
        assertEquals(170.0, fat.getHeight(), 0);
        // BodyFatCountFormula's results for 70 kg, 170 cm, 30 years, male, rounded as stored
        assertEquals("fat 21.1 muscle 51.9 water 40.8 bone 3.5 protein 11.1 visceral 7.4 bmr 1646 lean 55.3 "
                        + "standard 62.7 score 75 age 30",
                "fat " + fat.getFat() + " muscle " + fat.getMuscleKg() + " water " + fat.getWatercontent()
                        + " bone " + fat.getBoneKg() + " protein " + fat.getProtein() + " visceral " + fat.getVisceralfat()
                        + " bmr " + fat.getMetabolize() + " lean " + fat.getNofatWeightKg() + " standard "
                        + fat.getStandardWeightKg() + " score " + fat.getBodyScore() + " age " + fat.getBodyAge());
        assertEquals(500, fat.getImpedance());
        assertEquals(30, fat.getAge());
        assertEquals(1, fat.getSex());
        // Flag 0 is the value before upload; the upload tests count flag 1 as being on the server.
        assertEquals(0, fat.getFlag());
        assertEquals("CF", fat.getScaleType());
        assertNotNull(fat.getInfoId());
        assertTrue(fat.getTimeStamp() >= before);
    }

    @Test
    @Config(qualifiers = "es")
    public void aMeasurementIsSavedWhereTheLanguageWritesADecimalComma() {
        DBManager.insertBodyFat(new HTPeopleGeneral(70, 170, 1, 30, 500), settings, 500, 0, "CF", app);

        assertEquals(70.0, DBManager.queryRecentlyBodyFatOne("u1").getWeightKg(), 0);
    }

    @Test
    public void withoutImpedanceOnlyWeightAndBmiAreStoredAndTheTareSettingGivesTheWeight() {
        // With impedance 0 and isToStatus true, the stored weight is the 68.4 setting rather than
        // 70, while BMI stays 24.2, the value for 70 kg at 170 cm, and the composition fields stay
        // 0.
        settings.setWeightResult(68.4f);
        SPUtils.put(app, "isToStatus", true);
        DBManager.insertBodyFat(new HTPeopleGeneral(70, 170, 0, 30, 0), settings, 0, 0, "CE", app);

        BodyFat fat = DBManager.queryRecentlyBodyFatOne("u1");
        assertEquals(68.4, fat.getWeightKg(), 0);
        assertEquals(24.2, fat.getBmi(), 0);
        assertEquals(0, fat.getFat(), 0);
        assertEquals(0, fat.getMuscleKg(), 0);
        assertEquals(0, fat.getMetabolize());
        // A uid with no rows gives null, not an empty record.
        assertNull(DBManager.queryRecentlyBodyFatOne("u2"));
    }

    @Test
    public void curvesAverageOneBucketPerWeekMonthAndYearAndTheDayShowsToday() {
        insert("u1", at(2024, 3, 30, 11), 60);   // a Saturday
        insert("u1", at(2024, 4, 1, 11), 62);    // the Monday after: next week, next month
        insert("u1", at(2024, 4, 1, 12), 64);
        insert("u2", at(2024, 4, 1, 11), 90);

        // Type 1 averages per week: Saturday 30 March gives 60, and Monday 1 April gives (62 + 64)
        // / 2 = 63; u2's 90 is never included.
        assertWeights(DBManager.queryBodyFatAll("u1", 1), 60, 63);
        // Type 2 averages per month: March 60, April 63.
        assertWeights(DBManager.queryBodyFatAll("u1", 2), 60, 63);
        // Type 3 averages per year: (60 + 62 + 64) / 3 = 62.
        assertWeights(DBManager.queryBodyFatAll("u1", 3), 62);
        insert("u3", at(2023, 4, 1, 11), 60);    // week 13 of 2023
        insert("u3", at(2023, 5, 20, 11), 80);
        insert("u3", at(2024, 3, 30, 11), 70);   // week 13 of 2024
        // Week 13 of 2023 and week 13 of 2024 stay separate buckets, so the week key includes the
        // year; buckets come back oldest first.
        assertWeights(DBManager.queryBodyFatAll("u3", 1), 60, 80, 70);
        // Type 0 only covers today, so the 2024 rows give an empty list until a row stamped now is
        // added.
        assertWeights(DBManager.queryBodyFatAll("u1", 0));
        insert("u1", System.currentTimeMillis(), 66);
        assertWeights(DBManager.queryBodyFatAll("u1", 0), 66);
    }

    @Test
    public void historyPagesTenNewestFirstAndTheDayCurveReadsOldestFirst() {
        // Twelve rows on 1 to 12 January weigh 60 to 71, one kilogram per day.
        for (int i = 0; i < 12; i++) {
            insert("u1", at(2024, 1, 1 + i, 11), 60 + i);
        }
        insert("u2", at(2024, 2, 1, 11), 99);

        // Offset 0 returns the ten newest, starting with 71 kg; offset 10 returns the remaining
        // two, newest first: 61, then 60.
        List<BodyFat> page = DBManager.queryBodyFat("u1", 0);
        assertEquals(10, page.size());
        assertEquals(71, page.get(0).getWeightKg(), 0);
        assertWeights(DBManager.queryBodyFat("u1", 10), 61, 60);
        // queryBodyFatTo returns every u1 row, oldest first, and excludes u2.
        List<BodyFat> all = DBManager.queryBodyFatTo("u1", 0);
        assertEquals(12, all.size());
        assertEquals(60, all.get(0).getWeightKg(), 0);
    }

    @Test
    public void usersRoundTripAndTheChosenOneFillsTheSettings() {
        UserInfo main = user("m1", "Ann", 1);
        main.setSex(0);
        main.setHeightCm(168);
        main.setAge(35);
        main.setTargetWeightKg(60.5);
        main.setBirthdayTimeStampMs(946684800000L);
        main.setUserHeadImage("/data/ann.png");
        DBManager.insertUserInfo(main);
        DBManager.insertUserInfo(user("s1", "Bob", 0));
        UserInfo edited = user("s1", "Bobby", 0);
        // Reusing the stored row id makes insertUserInfo replace s1 instead of adding a third
        // user, so the count stays 2 and the name becomes Bobby.
        edited.setId(DBManager.queryUserInfoOne("s1").getId());
        DBManager.insertUserInfo(edited);

        assertEquals(Arrays.asList("m1", "s1"), DBManager.queryUserInfoAllUid());
        assertEquals(2, DBManager.queryUserInfoAll().size());
        assertEquals("Bobby", DBManager.queryUserInfoOne("s1").getUserName());
        assertNull(DBManager.queryUserInfoOne("x"));
        // initPersonalInfo copies the user into the settings; the birthday long is stored as the
        // string "946684800000".
        DBManager.initPersonalInfo(settings, DBManager.queryUserInfoOne("m1"));
        assertEquals("Ann", settings.getUserName());
        assertEquals(0, settings.getSex());
        assertEquals(168f, settings.getHeight(), 0);
        assertEquals(35, settings.getAge());
        assertEquals(60.5f, settings.getTargetWeight(), 0);
        assertEquals("946684800000", settings.getBirthTimeStamp());
        assertEquals("/data/ann.png", settings.getImageUrl());
        assertEquals(1, settings.getUserType());
    }

    @Test
    public void scalesRoundTripByAddress() {
        // With no scales the address list is null, not empty.
        assertNull(DBManager.queryDeviceNameAll());
        DBManager.insertDeviceInfo(device("AA:01", "CF"));
        DBManager.insertDeviceInfo(device("AA:02", "CE"));

        assertEquals(2, DBManager.countDeviceInfoAll());
        // Addresses come back in insertion order.
        assertEquals(Arrays.asList("AA:01", "AA:02"), DBManager.queryDeviceNameAll());
        assertEquals("CE", DBManager.queryOneDeviceInfo("AA:02").getScaleType());
        assertNull(DBManager.queryOneDeviceInfo("AA:03"));
    }

    @Test
    public void logoutWipesUsersScalesAndRecords() {
        DBManager.insertUserInfo(user("m1", "Ann", 1));
        DBManager.insertDeviceInfo(device("AA:01", "CF"));
        insert("u1", at(2024, 1, 1, 11), 60);

        // A single call clears users, scales and measurements.
        DBManager.deleteAll();

        assertTrue(DBManager.queryUserInfoAll().isEmpty());
        assertEquals(0, DBManager.countDeviceInfoAll());
        assertEquals(0, DBManager.countBodyFat());
    }

    @Test
    public void rawSqlWorksInAProcessWhereOnlyTheApplicationSetUpTheDatabase() {
        DBManager.insertUserInfo(user("m1", "Ann", 1));
        insert("u1", at(2024, 1, 1, 11), 60);
        insert("u2", at(2024, 1, 1, 11), 70);

        // Each freshProcess is followed by no setupDatabase call, so every raw-SQL method below
        // must work with only what the application sets up.
        TestSupport.freshProcess();
        DBManager.deleteBodyFatByUid("u1");
        assertNull(DBManager.queryRecentlyBodyFatOne("u1"));
        TestSupport.freshProcess();
        assertEquals(Collections.singletonList("m1"), DBManager.queryUserInfoAllUid());
        TestSupport.freshProcess();
        // Deleting u1's rows left u2's, and its monthly curve is 70 alone.
        assertWeights(DBManager.queryBodyFatAll("u2", 2), 70);
    }

    /**
     * clear() zeroes every field, milliseconds included, so equal arguments always give equal
     * times; month is 1-based, and 1 becomes Calendar's 0.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTimeInMillis();
    }

    /**
     * Only uid, sex, time and weight are set; all other fields keep the entity's defaults.
     */
    private static void insert(String uid, long time, double weight) {
        BodyFat fat = new BodyFat();
        fat.setUid(uid);
        fat.setSex(1);
        fat.setTimeStamp(time);
        fat.setWeightKg(weight);
        DBManager.insertBodyFat(fat);
    }

    private static void assertWeights(List<BodyFat> list, double... weights) {
        double[] actual = new double[list.size()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = list.get(i).getWeightKg();
        }
        // Comparing Arrays.toString output prints both full lists on failure, for example "[60.0,
        // 63.0]".
        assertEquals(Arrays.toString(weights), Arrays.toString(actual));
    }

    private static UserInfo user(String uid, String name, int type) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName(name);
        user.setUserType(type);
        return user;
    }

    private static DeviceInfo device(String address, String scaleType) {
        DeviceInfo device = new DeviceInfo();
        device.setAddress(address);
        device.setName("Scale " + scaleType);
        device.setScaleType(scaleType);
        return device;
    }
}
