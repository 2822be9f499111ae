package com.dornenex.ximenli.ui.activity;

import android.app.Activity;

import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void firstLaunchOpensTheProfileToCreateTheMainUser() {
        Activity screen = TestSupport.launch();

        assertEquals(UserInfoEditActivity.class, screen.getClass());
        assertEquals(1, screen.getIntent().getIntExtra("UPDATE_ADD_DELETE_USER", 0));
    }

    @Test
    public void launchWithAStoredUserOpensTheMainScreen() {
        SettingManager.getInstance(RuntimeEnvironment.getApplication()).setUid("u1");

        assertEquals(MainActivity.class, TestSupport.launch().getClass());
    }
}
