/*
 * Runs each LFApi call against an LfServer started fresh for every test, then parses the reply
 * with the same parser (Gson or FastJsonUtils) that the test treats as the caller's choice.
 * callback() resets the shared reply field and returns a StringCallback that stores whichever
 * response arrives, and body() blocks until that field is set. Each call is therefore followed by
 * a read before the next call is made. Within a test, later calls rely on server state left by
 * earlier ones, so accountCalls has to run as written: register, add users, log in, upload,
 * delete, then reset the password.
 */
package com.dornenex.ximenli.api;

import android.content.Context;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.entity.BodyFatEntity;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.entity.DeviceEntity;
import com.dornenex.ximenli.entity.DeviceInfoEntity;
import com.dornenex.ximenli.entity.UploadBodyFatEntity;
import com.dornenex.ximenli.entity.UploadImage;
import com.dornenex.ximenli.entity.UploadUserInfoEntity;
import com.dornenex.ximenli.entity.UserLoginBean;
import com.dornenex.ximenli.entity.WeightHistory;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.LfServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each LFApi call against the replacement server, its reply parsed the way its callers parse it. */
@RunWith(RobolectricTestRunner.class)
public class LFApiTest {
    /**
     * The single account every test registers and queries; the server keys codes, devices and
     * logins by it.
     */
    private static final String EMAIL = "cat@example.com";
    private final LFApi api = LFApi.getInstance();
    private final Gson gson = MyApplication.getGson();
    private Context context;
    /**
     * Holds the most recent response from either onSuccess or onError, so an error reply such as
     * 4037 still ends the wait in body().
     */
    private Response<String> reply;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // The port comes from the lf.server.port system property.
        LfServer.start(Integer.getInteger("lf.server.port"));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server is stopped before the next test's
        // setUp starts it again.
        LfServer.stop();
    }

    /**
     * Clears reply before returning the callback, so body() cannot return the previous call's
     * response; make one call per callback() and read it with body() before the next.
     */
    private StringCallback callback() {
        reply = null;
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                reply = response;
            }

            @Override
            public void onError(Response<String> response) {
                reply = response;
            }
        };
    }

    private String body() throws Exception {
        // Polls until either callback branch has stored a response; the body is returned whether
        // the call succeeded or failed.
        TestSupport.waitFor(() -> reply != null);
        return reply.body();
    }

    private int gsonCode() throws Exception {
        // Reads only the shared code field through Gson; fastCode does the same through
        // FastJsonUtils, for calls whose callers use that parser.
        return gson.fromJson(body(), ComMsgCode.class).getCode();
    }

    private int fastCode() throws Exception {
        return FastJsonUtils.getJson(body(), ComMsgCode.class).getCode();
    }

    /** The accounts of a successful login, or null. */
    private UserLoginBean.ObjBean login(String password) throws Exception {
        // Returns null for any code other than 200, which lets the password test assert that the
        // old password no longer works.
        api.userEmailLogin(EMAIL, password, context, callback());
        UserLoginBean bean = FastJsonUtils.getJson(body(), UserLoginBean.class);
        return bean.getCode() == 200 ? bean.getObj() : null;
    }

    /** Asks for a code of the given type and reads it from the server's console. */
    private String mailedCode(String type) throws Exception {
        // The request runs inside TestSupport.mailedCode, which returns the code the server
        // printed for EMAIL; the request itself must answer 200.
        return TestSupport.mailedCode(EMAIL, () -> {
            api.verificationCode(EMAIL, type, context, callback());
            assertEquals(200, gsonCode());
        });
    }

    @Test
    public void accountCalls() throws Exception {
        // A code that was never mailed is rejected with 4037 before any real code is requested.
        api.addRegisterUser("main-1", EMAIL, "secret12", "000000", context, callback());
        assertEquals(4037, fastCode());
        api.addRegisterUser("main-1", EMAIL, "secret12", mailedCode("0"), context, callback());
        assertEquals(200, fastCode());
        // Once the email is registered, asking again for a type "0" code gets 4001.
        api.verificationCode(EMAIL, "0", context, callback());
        assertEquals(4001, gsonCode());

        // Values set here come back from login as the father: heightCm 170 as 170.0, and timeStamp
        // as createTimeStampMs.
        UploadUserInfoEntity main = new UploadUserInfoEntity();
        main.setUid("main-1");
        main.setEmail(EMAIL);
        main.setUserName("Cat");
        main.setSex(1);
        main.setHeightCm(170);
        main.setAge(30);
        main.setUserType(1);
        main.setTimeStamp(1700000000000L);
        main.setTargetWeightKg(60);
        // addMainUser takes a JSON array as a string, here with one element.
        api.addMainUser(gson.toJson(Collections.singletonList(main)), context, callback());
        assertEquals(200, fastCode());
        // Every value is passed as a string; editUserInfo below then changes the name to Kiddo,
        // age 8 to 9 and target 30.0 to 32.0, which the son assertions check.
        api.addPrimaryUser("kid-1", EMAIL, "120.0", "0", "Kid", "8", "30.0", "http://h/kid.png", context, callback());
        assertEquals(200, fastCode());
        api.editUserInfo("kid-1", "Kiddo", "0", "125.0", "32.0", "9", "http://h/kid.png", "0", context, callback());
        assertEquals(200, gsonCode());

        UserLoginBean.ObjBean accounts = login("secret12");
        UserLoginBean.ObjBean.FatherBean father = accounts.getFather();
        assertEquals("Cat", father.getUserName());
        assertEquals(170.0, father.getHeightCm(), 0);
        assertEquals(1700000000000L, father.getCreateTimeStampMs());
        assertEquals(1, father.getUserType());
        UserLoginBean.ObjBean.SonBean kid = accounts.getSon().get(0);
        assertEquals("Kiddo", kid.getUserName());
        assertEquals(9, kid.getAge());
        assertEquals(32.0, kid.getTargetWeightKg(), 0);
        assertEquals("http://h/kid.png", kid.getHeadImage());

        // As UpData2Service builds it with org.json.
        api.uploadUserInfo("[{\"uid\":\"kid-1\",\"email\":\"" + EMAIL + "\",\"userName\":\"Kit\",\"sex\":1,"
                + "\"heightCm\":126.0,\"age\":9,\"createTime\":\"1700000000000\",\"userType\":0}]", context, callback());
        // The JSON above renames kid-1 to Kit, and the next login confirms that the upload
        // replaced the stored profile.
        assertEquals(200, fastCode());
        assertEquals("Kit", login("secret12").getSon().get(0).getUserName());
        // deletePrimaryUser takes no callback, so the test repeats login until the son list is
        // empty.
        api.deletePrimaryUser("kid-1", context);
        TestSupport.waitFor(() -> login("secret12").getSon().isEmpty());

        // Type "1" requests a reset code, unlike the registration code of type "0"; afterwards
        // only the new password logs in.
        api.forgetUserPassword(EMAIL, mailedCode("1"), "newpass34", "newpass34", context, callback());
        assertEquals(200, gsonCode());
        assertNull(login("secret12"));
        assertNotNull(login("newpass34"));
    }

    @Test
    public void imageUploadGivesItsUrl() throws Exception {
        File file = File.createTempFile("face", ".png");
        // The bytes include 0 and 0xff, so the comparison fails if the upload or download alters
        // binary content.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        api.uploadUserImage(file, context, callback());
        UploadImage image = gson.fromJson(body(), UploadImage.class);
        assertEquals(200, image.getCode());
        // The reply's obj is a URL, fetched with a plain OkHttpClient to check that the server
        // stores the file and serves it back.
        Request get = new Request.Builder().url(image.getObj()).build();
        assertArrayEquals(bytes, new OkHttpClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void scaleCalls() throws Exception {
        DeviceInfoEntity scale = new DeviceInfoEntity();
        scale.setUid("main-1");
        scale.setEmail(EMAIL);
        scale.setName("Scale");
        scale.setAddress("AA:BB:CC:DD:EE:FF");
        scale.setScaleType("1");
        scale.setCreateTime("1700000000000");
        // Binding sends a JSON array; unbinding uses only the email and address, and the following
        // load shows an empty list.
        api.bindDevice(gson.toJson(Collections.singletonList(scale)), context, callback());
        assertEquals(200, gsonCode());
        api.loadDeviceInfo(EMAIL, context, callback());
        DeviceEntity bound = gson.fromJson(body(), DeviceEntity.class);
        assertEquals(200, bound.getCode());
        assertEquals("AA:BB:CC:DD:EE:FF", bound.getObj().get(0).getAddress());
        // createTime is sent as a string and must come back unchanged, not reformatted.
        assertEquals("1700000000000", bound.getObj().get(0).getCreateTime());

        api.unBindDevice(EMAIL, "AA:BB:CC:DD:EE:FF", context, callback());
        assertEquals(200, gsonCode());
        api.loadDeviceInfo(EMAIL, context, callback());
        assertTrue(gson.fromJson(body(), DeviceEntity.class).getObj().isEmpty());
    }

    /**
     * Builds one measurement at 08:00:00 on the given March 2024 day in the default time zone;
     * Calendar.set leaves milliseconds at the current value, so the test compares timestamps
     * against the built record rather than a literal.
     */
    private static UploadBodyFatEntity record(String infoId, int day, String weightKg) {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, day, 8, 0, 0);
        UploadBodyFatEntity record = new UploadBodyFatEntity();
        record.setInfoId(infoId);
        record.setUid("main-1");
        record.setTimeStamp(String.valueOf(time.getTimeInMillis()));
        record.setWeightKg(weightKg);
        record.setImpedance("500");
        return record;
    }

    @Test
    public void bodyCompositionCalls() throws Exception {
        // Records are uploaded newest first (r2 on the 6th, then r1 on the 5th), yet the full
        // history lists r1 at index 0.
        List<UploadBodyFatEntity> records = Arrays.asList(record("r2", 6, "72.0"), record("r1", 5, "70.0"));
        api.uploadUserWeightJson(gson.toJson(records), context, callback());
        assertEquals(200, gsonCode());

        api.weightAllHistoryData("main-1", context, callback());
        List<BodyFatEntity.ObjBean.ListBean> list = gson.fromJson(body(), BodyFatEntity.class).getObj().getList();
        assertEquals(2, list.size());
        assertEquals("r1", list.get(0).getInfoId());
        assertEquals(70.0, list.get(0).getWeightKg(), 0);
        // Impedance is uploaded as the string "500" and parsed back as an int.
        assertEquals(500, list.get(0).getImpedance());
        assertEquals(records.get(1).getTimeStamp(), list.get(0).getTimeStamp());

        // Type "0" returns one entry per day: date holds the day of the month (5) and createTime
        // starts with the local time "2024-03-05 08:00".
        api.weightHistory("main-1", "0", context, callback());
        List<WeightHistory.ObjBean> days = FastJsonUtils.getJson(body(), WeightHistory.class).getObj();
        assertEquals(2, days.size());
        assertEquals(5, days.get(0).getDate());
        assertTrue(days.get(0).getCreateTime().startsWith("2024-03-05 08:00"));
        // Type "2" returns one entry per month: date 3 for March, with weight (70.0 + 72.0) / 2 =
        // 71.0.
        api.weightHistory("main-1", "2", context, callback());
        WeightHistory.ObjBean march = FastJsonUtils.getJson(body(), WeightHistory.class).getObj().get(0);
        assertEquals(3, march.getDate());
        assertEquals(71.0, march.getWeightKg(), 1e-9);

        // Deletion takes a JSON array of infoIds, so only r2 remains.
        api.deleteOneBodyFat("[\"r1\"]", context, callback());
        assertEquals(200, gsonCode());
        api.weightAllHistoryData("main-1", context, callback());
        assertEquals("r2", gson.fromJson(body(), BodyFatEntity.class).getObj().getList().get(0).getInfoId());
    }
}
