/*
 * Opens MainActivity with uid u1, clicks the personal tab and the about row, builds AboutActivity
 * from the intent that click started, and checks the version text and that back finishes the
 * activity.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // The uid is set before MainActivity is built.
        SettingManager.getInstance(RuntimeEnvironment.getApplication()).setUid("u1");
    }

    @Test
    public void opensFromTheProfileTabShowingTheVersionAndClosesWithBack() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.ll_10_about));
        // Robolectric records started intents without launching them, so AboutActivity is built
        // from this intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();

        // Expects the about_version string formatted with "1.0".
        assertEquals(app.getString(R.string.about_version, "1.0"),
                ((TextView) about.findViewById(R.id.tv_versionCode)).getText().toString());
        click(about.findViewById(R.id.tv_loginBack));
        assertTrue(about.isFinishing());
    }
}
