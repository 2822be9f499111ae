/*
 * Checks where the splash screen leads. With no stored uid it goes to profile creation in mode 1,
 * with a stored uid it goes to the main screen, and after every requested permission is denied it
 * still goes to profile creation.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void firstLaunchOpensTheProfileToCreateTheMainUser() {
        // launch returns the screen the launch ends on, not the splash itself, as the class check
        // below shows.
        Activity screen = TestSupport.launch();

        assertEquals(UserInfoEditActivity.class, screen.getClass());
        // The default of 0 is returned only when the extra is absent, so the check also proves the
        // extra was set.
        assertEquals(1, screen.getIntent().getIntExtra("UPDATE_ADD_DELETE_USER", 0));
    }

    @Test
    public void launchWithAStoredUserOpensTheMainScreen() {
        SettingManager.getInstance(RuntimeEnvironment.getApplication()).setUid("u1");

        assertEquals(MainActivity.class, TestSupport.launch().getClass());
    }

    @Test
    public void refusingThePermissionsStillLeavesTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The splash's first started activity is the one that asks for permissions; activityClass
        // resolves its class from the intent so the test does not name it.
        Activity ask = Robolectric.buildActivity(TestSupport.activityClass(next), next).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        // Gives one denied result for each requested permission, so the two arrays have the same
        // length and their indexes line up.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(app).clearNextStartedActivities(); // the system dialog, where the user taps "Deny"
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, denied);
        // One second of looper time lets navigation that is delayed after the denial run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), next.getComponent().getClassName());
    }
}
