/*
 * Exercises the profile editor in the modes chosen by the UPDATE_ADD_DELETE_USER extra: 1 creates
 * the first, main user, 2 adds a family member and 3 edits the stored user. Each test seeds users
 * with store, opens the screen, types fields or drags the height and weight rulers with synthetic
 * touches, and saves. It then checks both the database rows and the SettingManager values that
 * mirror the current user. Uploads go to a local LfServer that is started per test on the
 * lf.server.port property, and asynchronous saves are awaited with TestSupport.waitFor.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.LfServer;

import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        // Each test gets its own server; tearDown stops it even for tests that never use it.
        LfServer.start(Integer.getInteger("lf.server.port"));
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Stores a user as the app keeps it; the first stored one is the main and current user. */
    public static UserInfo store(SettingManager settings, String uid, String name, int userType) {
        // The edit test's expected ruler readings of 172 and 60.7 start from the 170 and 60.5
        // passed here.
        UserInfo user = new UserInfo(null, uid, "a@b.c", name, 1, 170, 60.5, 30, "1", 0, "", userType, 0);
        DBManager.insertUserInfo(user);
        // Only a main user (type 1) becomes the main uid and has its profile copied into settings
        // by MyUtil.initSettings; members are only inserted.
        if (userType == 1) {
            settings.setMainUid(uid);
            MyUtil.initSettings(settings, user);
        }
        return user;
    }

    private UserInfoEditActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class);
        intent.putExtra("UPDATE_ADD_DELETE_USER", mode);
        // setup() runs the activity through create, start and resume, so its views can be clicked
        // at once.
        return Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
    }

    /**
     * Synthesises a down, a move and an up event at y 10, starting from x 300; a negative dx drags
     * left. All three events share the down time t, as events of one gesture must.
     */
    private static void drag(View ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300 + dx, 10, 0));
    }

    @Test
    public void firstLaunchNeedsANameThenStoresTheMainUserAndOpensBinding() {
        Activity screen = TestSupport.launch();
        // Saving with an empty name must show a toast and store nothing, and no uid has been set
        // yet.
        click(screen, R.id.tv_user_save);
        assertEquals(screen.getString(R.string.inputUsername), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBManager.queryUserInfoCount());
        assertEquals("", settings.getUid());

        type(screen, R.id.tv_profilr_name, "Anna");
        click(screen, R.id.rb_profile_male);
        click(screen, R.id.tv_user_save);

        List<UserInfo> users = DBManager.queryUserInfoAll();
        assertEquals(1, users.size());
        UserInfo user = users.get(0);
        assertEquals(settings.getMainUid(), user.getUid());
        assertEquals(settings.getUid(), user.getUid());
        // Only the length of the generated uid is fixed: 36 characters, the length of a hyphenated
        // UUID string.
        assertEquals(36, user.getUid().length());
        assertEquals("Anna", user.getUserName());
        assertEquals(1, user.getUserType());
        assertEquals(1, user.getSex());
        // The rulers were never touched, so 168 and 55 are the values the screen starts them at
        // for a new user.
        assertEquals(168, user.getHeightCm(), 0);
        assertEquals(55, user.getTargetWeightKg(), 0);
        assertEquals("Anna", settings.getUserName());
        assertEquals(BindNewDeviceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingStartsTheRulersFromTheStoredProfileAndUpdatesTheUser() {
        UserInfo stored = store(settings, "main", "Anna", 1);
        UserInfoEditActivity screen = open(3);
        assertEquals("Anna", text(screen, R.id.tv_profilr_name));
        assertEquals("170", text(screen, R.id.tv_profile_heigh_to));

        // Dragging left by two ticks (8 dp each) moves each ruler two steps up from the stored value.
        float twoTicks = 16 * screen.getResources().getDisplayMetrics().density;
        drag(screen.findViewById(R.id.ruler_height), -twoTicks);
        drag(screen.findViewById(R.id.ruler_weight), -twoTicks);
        // Height moves in steps of 1 (170 to 172) and target weight in steps of 0.1 (60.5 to
        // 60.7).
        assertEquals("172", text(screen, R.id.tv_profile_heigh_to));
        assertEquals("60.7", text(screen, R.id.tv_profile_target_weight_to));
        type(screen, R.id.tv_profilr_name, "Anne");
        click(screen, R.id.tv_user_save);

        List<UserInfo> users = DBManager.queryUserInfoAll();
        assertEquals(1, users.size());
        // The same primary key shows that the row was updated in place, not replaced by a new one.
        assertEquals(stored.getId(), users.get(0).getId());
        assertEquals("main", users.get(0).getUid());
        assertEquals(1, users.get(0).getUserType());
        assertEquals("Anne", users.get(0).getUserName());
        assertEquals(172, users.get(0).getHeightCm(), 0);
        assertEquals(60.7, users.get(0).getTargetWeightKg(), 1e-6);
        // Editing the main user also rewrites the height kept in settings.
        assertEquals(172, settings.getHeight(), 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMemberAddedWhenLoggedInIsUploadedWithThePickedAvatar() throws Exception {
        store(settings, "main", "Anna", 1);
        settings.setLoginStatus(true);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a few bytes so the picked file exists and is non-empty when it is uploaded.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        UserInfoEditActivity screen = open(2);
        click(screen, R.id.iv_profile_icon);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Feeds back the picker result in the form the image picker library delivers it: the
        // picker's request code and an extra_result_items list.
        shadowOf(screen).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        String server = System.getProperty("lf.server.url");
        // The avatar upload runs asynchronously. The private imgPath field, read by reflection,
        // turns into a URL on the local server once the upload finishes.
        TestSupport.waitFor(() -> ReflectionHelpers.<String>getField(screen, "imgPath").startsWith(server));

        type(screen, R.id.tv_profilr_name, "Ben");
        click(screen, R.id.tv_user_save);
        TestSupport.waitFor(screen::isFinishing);

        // After a member is saved, the current uid becomes the member's uid, while the main uid
        // stays "main" as checked below.
        UserInfo member = DBManager.queryUserInfoOne(settings.getUid());
        assertEquals("Ben", member.getUserName());
        assertEquals(0, member.getUserType());
        assertEquals(1, member.getFlag());
        assertTrue(member.getUserHeadImage().startsWith(server));
        assertEquals("main", settings.getMainUid());
        assertEquals(2, DBManager.queryUserInfoCount());
    }

    @Test
    public void theFirstProfileAfterRegisteringKeepsTheAccountUidAndIsUploaded() throws Exception {
        // Recreates the state right after registering: an account uid and an email are in settings
        // but there is no local profile, and the isNoUserInfo and LoginFlag extras select that
        // path.
        settings.setMainUid("account");
        settings.setEmail("a@b.c");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class)
                .putExtra("UPDATE_ADD_DELETE_USER", 1).putExtra("isNoUserInfo", true).putExtra("LoginFlag", true);
        UserInfoEditActivity screen = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
        type(screen, R.id.tv_profilr_name, "Anna");
        click(screen, R.id.tv_user_save);
        TestSupport.waitFor(screen::isFinishing);

        // The profile is stored under the account uid rather than under a generated one.
        UserInfo user = DBManager.queryUserInfoOne("account");
        assertEquals(1, user.getFlag());
        assertEquals("a@b.c", user.getEmail());
        assertEquals("account", settings.getUid());
        assertTrue(settings.getLoginStatus());
        assertEquals(BindNewDeviceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingSexForANewMemberThenLeavingKeepsTheCurrentUsersSex() {
        store(settings, "main", "Anna", 1);
        UserInfoEditActivity screen = open(2);
        // Toggling sex on a new member's form and then backing out must not write the choice into
        // settings, so the stored main user keeps sex 1.
        click(screen, R.id.rb_profile_male);
        click(screen, R.id.rb_profile_female);
        click(screen, R.id.tv_loginBack);

        assertTrue(screen.isFinishing());
        assertEquals(1, settings.getSex());
    }
}
