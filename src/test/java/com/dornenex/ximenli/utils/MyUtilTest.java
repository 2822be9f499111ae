/*
 * Tests MyUtil against a local LfServer that is started before and stopped after each test, with a
 * fresh process, the database opened and a logged-in user m1 in the settings. Server state is
 * built through the real LFApi calls wrapped by call, which waits for a success body and requires
 * a code 200 reply. The tests cover four behaviours: the main screen's startup sync of scales and
 * users, how saveBodyFat flags a record by whether the upload succeeded, the shared text in jin
 * and stone units, and the hex hour in getCurrentDate.
 */
package com.dornenex.ximenli.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.BodyFatEntity;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.ui.activity.MainActivity;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

import server.LfServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyUtilTest {

    private static final String EMAIL = "ann@example.com";

    private Application app;
    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // The port comes from the lf.server.port system property, not a fixed number.
        LfServer.start(Integer.getInteger("lf.server.port"));
        app = RuntimeEnvironment.getApplication();
        // Opens nationalEnergy.db for DBManager before any test reads or writes rows.
        DBManager.setupDatabase("nationalEnergy.db", app);
        settings = SettingManager.getInstance(app);
        settings.setEmail(EMAIL);
        settings.setPassword("secret12");
        settings.setUid("m1");
        settings.setAge(30);
        settings.setLoginStatus(true);
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    @Test
    public void mainScreenStartTakesTheScalesAndUsersFromTheServer() throws Exception {
        // mailedCode runs the verification-code request and returns the code the server mailed,
        // which registration needs next.
        String code = TestSupport.mailedCode(EMAIL, () -> call(c -> LFApi.getInstance().verificationCode(EMAIL, "0", app, c)));
        call(c -> LFApi.getInstance().addRegisterUser("m1", EMAIL, "secret12", code, app, c));
        call(c -> LFApi.getInstance().editUserInfo("m1", "Ann", "0", "168", "60", "35", "", "1", app, c));
        call(c -> LFApi.getInstance().addPrimaryUser("s1", EMAIL, "180", "1", "Bob", "20", "75", "", app, c));
        // bindDevice takes a JSON array of scales; this one binds address AA:01, type CF, to m1.
        call(c -> LFApi.getInstance().bindDevice("[{\"email\":\"" + EMAIL + "\",\"address\":\"AA:01\",\"uid\":\"m1\","
                + "\"name\":\"Scale\",\"scaleType\":\"CF\",\"createTime\":\"1\"}]", app, c));
        // A device row and a user row the server does not know; the startup sync is expected to
        // drop both.
        DeviceInfo stale = new DeviceInfo();
        stale.setAddress("OLD");
        DBManager.insertDeviceInfo(stale);
        UserInfo gone = new UserInfo();
        gone.setUid("x");
        DBManager.insertUserInfo(gone);
        // The current uid points at the secondary user, so afterwards settings should carry that
        // user's name and height while main uid points at m1.
        settings.setUid("s1");

        Robolectric.buildActivity(MainActivity.class).setup();

        // The sync completes through callbacks, so the test polls until the devices are exactly
        // AA:01 and the users exactly m1 and s1, which also proves the stale rows are gone.
        TestSupport.waitFor(() -> Arrays.asList("AA:01").equals(DBManager.queryDeviceNameAll())
                && Arrays.asList("m1", "s1").equals(DBManager.queryUserInfoAllUid()));
        DeviceInfo scale = DBManager.queryOneDeviceInfo("AA:01");
        assertEquals("CF", scale.getScaleType());
        // Rows taken from the server carry flag 1.
        assertEquals(1, scale.getFlag());
        UserInfo main = DBManager.queryUserInfoOne("m1");
        assertEquals("Ann", main.getUserName());
        assertEquals(1, main.getFlag());
        assertEquals("m1", settings.getMainUid());
        assertEquals("Bob", settings.getUserName());
        assertEquals(180f, settings.getHeight(), 0);
    }

    @Test
    public void savedMeasurementIsFlaggedByWhetherTheServerTookIt() throws Exception {
        // getBodyfatParameters runs the calculation before the object is handed to saveBodyFat.
        HTPeopleGeneral measured = new HTPeopleGeneral(70, 170, 1, 30, 500);
        measured.getBodyfatParameters();

        // The first save reaches the server, so the local row gets flag 1 and the same infoId as
        // the entry in the server's history.
        MyUtil.saveBodyFat(app, "CF", 500, settings, measured);
        TestSupport.waitFor(() -> DBManager.countBodyFat() == 1);
        BodyFat saved = DBManager.queryRecentlyBodyFatOne("m1");
        assertEquals(1, saved.getFlag());
        List<BodyFatEntity.ObjBean.ListBean> onServer = MyApplication.getGson().fromJson(
                call(c -> LFApi.getInstance().weightAllHistoryData("m1", app, c)), BodyFatEntity.class).getObj().getList();
        assertEquals(70.0, onServer.get(0).getWeightKg(), 0);
        assertEquals(onServer.get(0).getInfoId(), saved.getInfoId());

        // With the server stopped the second save still stores a row locally; the flag sum staying
        // at 1 shows the new row has flag 0.
        LfServer.stop();
        MyUtil.saveBodyFat(app, "CF", 500, settings, measured);
        TestSupport.waitFor(() -> DBManager.countBodyFat() == 2);
        int flags = 0;
        for (BodyFat fat : DBManager.queryBodyFatAll()) {
            flags += fat.getFlag();
        }
        assertEquals(1, flags);
    }

    @Test
    public void sharedTextGivesJinForUnit2AndStoneForUnit3() {
        BodyFat fat = new BodyFat();
        fat.setUid("m1");
        fat.setSex(1);
        // 65.3 kg doubled gives 130.6 jin for unit 2; in pounds it is about 143.96, that is 10 st
        // and 3.96 lb, so unit 3 is expected to show 10 and 4.0.
        fat.setWeightKg(65.3);
        DBManager.insertBodyFat(fat);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        settings.setWeightUnit(2);
        // Each share starts an activity whose EXTRA_TEXT holds the text; the two starts are read
        // back in order.
        MyUtil.shareData(activity, settings);
        String jin = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        settings.setWeightUnit(3);
        MyUtil.shareData(activity, settings);
        String st = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(jin, jin.contains("130.6斤"));
        assertTrue(st, st.contains("10:4.0st:lb"));
    }

    @Test
    public void scaleClockWritesFieldsTenToFifteenAsTwoHexDigits() {
        TimeZone zone = TimeZone.getDefault();
        // the zone where it is twelve o'clock now, "c" in hex
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks the GMT offset that makes the local hour 12 now; for example at 05 UTC this gives
        // GMT+07:00, and 12 - utcHour ranges from -11 to +12, which %+03d always prints with a
        // sign.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        try {
            String date = MyUtil.getCurrentDate();
            // The date string is 16 characters long, and characters 10 and 11 hold the hour, 12
            // written as 0c.
            assertEquals(date, 16, date.length());
            assertEquals("0c", date.substring(10, 12));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Makes a server call and returns the reply body once it arrived. */
    private static String call(Consumer<StringCallback> call) throws Exception {
        // A one-element array lets the anonymous callback hand the body back to this method.
        final String[] body = new String[1];
        call.accept(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        // Only onSuccess is overridden, so an error reply never fills the body.
        TestSupport.waitFor(() -> body[0] != null);
        assertTrue(body[0], body[0].startsWith("{\"code\":200"));
        return body[0];
    }
}
