/*
 * Checks that the privacy row on the profile tab opens PrivacyActivity and that its WebView loads
 * a bundled HTML page chosen by the device language. The same intent is replayed under different
 * resource qualifiers, and both pages are checked to exist as non-empty assets.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        SettingManager.getInstance(RuntimeEnvironment.getApplication()).setUid("u1");
    }

    @Test
    public void opensFromTheProfileTabWithTheShippedPageForTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.ll_7_privacy));
        Intent next = shadowOf(app).getNextStartedActivity();

        // With the default qualifiers the Spanish page loads; after switching to "zh" the screen
        // loads help.html.
        assertEquals("file:///android_asset/help_es.html", loadedUrl(next));
        RuntimeEnvironment.setQualifiers("zh");
        assertEquals("file:///android_asset/help.html", loadedUrl(next));
        for (String page : new String[]{"help.html", "help_es.html"}) {
            try (InputStream in = app.getAssets().open(page)) {
                assertTrue(in.available() > 0);
            }
        }
    }

    private String loadedUrl(Intent intent) {
        // A new activity is built on each call, so a change of qualifiers takes effect on the next
        // call.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        return shadowOf((WebView) privacy.findViewById(R.id.webViewPrivacy)).getLastLoadedUrl();
    }
}
