/*
 * Gives logged-in user m1 a local avatar file, one scale, two computed measurements with flag 0
 * and one plain record already flagged 1. Each test then runs the UpData2Service that MainActivity
 * starts and checks which rows end up flagged 1 and what the server returns. Results arrive
 * asynchronously, so tests either poll with TestSupport.waitFor or idle the main looper for a
 * fixed time. The photo-less test also registers m1 and restarts MainActivity with an empty main
 * uid, checking that local profiles keep their values.
 */
package com.dornenex.ximenli.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.BodyFatEntity;
import com.dornenex.ximenli.entity.DeviceEntity;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.ui.activity.MainActivity;
import com.dornenex.ximenli.utils.SettingManager;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import server.LfServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpData2ServiceTest {

    private Application app;
    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        LfServer.start(Integer.getInteger("lf.server.port"));
        app = RuntimeEnvironment.getApplication();
        DBManager.setupDatabase("nationalEnergy.db", app);
        settings = SettingManager.getInstance(app);
        settings.setEmail("ann@example.com");
        settings.setUid("m1");
        settings.setMainUid("m1");
        settings.setLoginStatus(true);

        // A real file under the app's files directory, so the upload has image bytes to send;
        // afterwards the stored head image is a server URL.
        File avatar = new File(app.getFilesDir(), "ann.png");
        Files.write(avatar.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        UserInfo user = new UserInfo();
        user.setUid("m1");
        user.setUserName("Ann");
        user.setUserType(1);
        user.setUserHeadImage(avatar.getPath());
        DBManager.insertUserInfo(user);
        DeviceInfo scale = new DeviceInfo();
        scale.setAddress("AA:01");
        scale.setUid("m1");
        scale.setScaleType("CF");
        DBManager.insertDeviceInfo(scale);
        DBManager.insertBodyFat(new HTPeopleGeneral(70, 170, 1, 30, 500), settings, 500, 0, "CF", app);
        DBManager.insertBodyFat(new HTPeopleGeneral(71, 170, 1, 30, 510), settings, 510, 0, "CF", app);
        // This row starts flagged 1, so flags() begins at 1 and should reach 3; the server ends
        // with 2 records, meaning flagged rows are not sent.
        BodyFat onServer = new BodyFat();
        onServer.setUid("m1");
        onServer.setFlag(1);
        DBManager.insertBodyFat(onServer);
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    @Test
    public void mainScreenUploadsWhatIsNotOnTheServerAndFlagsIt() throws Exception {
        runTheServiceMainActivityStarts();

        // Waits for all three uploads: measurements, scale and profile.
        TestSupport.waitFor(() -> flags() == 3 && DBManager.queryDeviceInfoAll().get(0).getFlag() == 1
                && DBManager.queryUserInfoOne("m1").getFlag() == 1);
        UserInfo user = DBManager.queryUserInfoOne("m1");
        assertTrue(user.getUserHeadImage(), user.getUserHeadImage().startsWith("http://127.0.0.1"));
        List<BodyFatEntity.ObjBean.ListBean> records = MyApplication.getGson().fromJson(
                reply(c -> LFApi.getInstance().weightAllHistoryData("m1", app, c)), BodyFatEntity.class).getObj().getList();
        assertEquals(2, records.size());
        // 70 + 71 = 141; summing keeps the check independent of the order the server returns.
        assertEquals(141.0, records.get(0).getWeightKg() + records.get(1).getWeightKg(), 1e-9);
        List<DeviceEntity.ObjBean> scales = MyApplication.getGson().fromJson(
                reply(c -> LFApi.getInstance().loadDeviceInfo("ann@example.com", app, c)), DeviceEntity.class).getObj();
        assertEquals("AA:01", scales.get(0).getAddress());
    }

    @Test
    public void withTheServerStoppedEverythingStaysToUpload() throws Exception {
        // With no server the uploads cannot succeed, so the test has no state change to wait for.
        LfServer.stop();

        runTheServiceMainActivityStarts();

        // Runs the main looper about 50 times over roughly 500 ms, letting queued callbacks post
        // their results, then checks that nothing was flagged.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, flags());
        assertEquals(0, DBManager.queryDeviceInfoAll().get(0).getFlag());
        assertEquals(0, DBManager.queryUserInfoOne("m1").getFlag());
    }

    @Test
    public void profilesWithoutAPhotoReachTheServerAndSurviveTheNextStart() throws Exception {
        // Registers m1 on the server with a mailed type "0" code, so the profile upload has an
        // account to attach to.
        String code = TestSupport.mailedCode("ann@example.com",
                () -> reply(c -> LFApi.getInstance().verificationCode("ann@example.com", "0", app, c)));
        reply(c -> LFApi.getInstance().addRegisterUser("m1", "ann@example.com", "secret12", code, app, c));
        settings.setPassword("secret12");
        // Login status is false while the service uploads and is set to true before the second
        // MainActivity start below.
        settings.setLoginStatus(false);
        UserInfo ann = DBManager.queryUserInfoOne("m1");
        // The head image is a resource-style name rather than a file path, as for the new user
        // Ben.
        ann.setUserHeadImage("family_img_avatar_male");
        ann.setHeightCm(165);
        DBManager.updateUserInfo(ann);
        UserInfo ben = new UserInfo();
        ben.setUid("s1");
        ben.setUserName("Ben");
        ben.setUserHeadImage("family_img_avatar_male");
        DBManager.insertUserInfo(ben);

        runTheServiceMainActivityStarts();
        TestSupport.waitFor(() -> DBManager.queryUserInfoOne("m1").getFlag() == 1
                && DBManager.queryUserInfoOne("s1").getFlag() == 1);
        settings.setLoginStatus(true);
        // Clearing the main uid makes MainActivity set it again; the test waits for m1, then
        // checks that the local name, height and Ben are unchanged.
        settings.setMainUid("");
        Robolectric.buildActivity(MainActivity.class).setup();

        TestSupport.waitFor(() -> "m1".equals(settings.getMainUid()));
        ann = DBManager.queryUserInfoOne("m1");
        assertEquals("Ann", ann.getUserName());
        assertEquals(165, ann.getHeightCm(), 0);
        assertEquals("Ben", DBManager.queryUserInfoOne("s1").getUserName());
    }

    @Test
    public void aProfileWithNoPhotoPathLeavesTheScalesAndRecordsToUpload() throws Exception {
        UserInfo ann = DBManager.queryUserInfoOne("m1");
        // A null photo path must not stop the scale and measurement uploads.
        ann.setUserHeadImage(null);
        DBManager.updateUserInfo(ann);

        runTheServiceMainActivityStarts();

        TestSupport.waitFor(() -> flags() == 3 && DBManager.queryDeviceInfoAll().get(0).getFlag() == 1
                && DBManager.queryUserInfoOne("m1").getFlag() == 1);
    }

    private void runTheServiceMainActivityStarts() {
        // MainActivity may start several services, so the loop skips intents until it finds
        // UpData2Service, whose body then runs on the test thread.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(UpData2Service.class.getName()));
        UpData2Service service = Robolectric.buildIntentService(UpData2Service.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    /** How many records are flagged as on the server. */
    private static int flags() {
        int n = 0;
        // Adds up the flag values, giving the number of rows flagged 1 as long as flags are only 0
        // or 1.
        for (BodyFat fat : DBManager.queryBodyFatAll()) {
            n += fat.getFlag();
        }
        return n;
    }

    private static String reply(Consumer<StringCallback> call) throws Exception {
        // A one-element array lets the anonymous callback store the body; only onSuccess is
        // overridden, so only a success reply ends the wait.
        final String[] body = new String[1];
        call.accept(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        TestSupport.waitFor(() -> body[0] != null);
        return body[0];
    }
}
