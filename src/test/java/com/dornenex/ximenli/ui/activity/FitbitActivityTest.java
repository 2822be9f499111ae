/*
 * Tests the Fitbit link screen reached from MainActivity's personal tab; setUp records the intent
 * that tap sends, and each test builds the screen from it. The link state comes from the SPUtils
 * keys fit_bit_isChecked and fit_bit_access_token. When they are unset, the switch is unselected,
 * and a tap opens WebViewFitBitActivity and finishes this screen. When they are set, the switch is
 * selected and a tap asks with the attestation text; confirming closes the dialog while both
 * stored values stay as they were.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FitbitActivityTest {
    private Application app;
    private Intent fitbit;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        SettingManager.getInstance(app).setUid("u1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.ll_6_fit_bit));
        // The intent is captured once here, and each test builds a new screen from it.
        fitbit = shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unlinkedTapOpensTheAuthorizationPage() {
        FitbitActivity screen = Robolectric.buildActivity(FitbitActivity.class, fitbit).setup().get();
        assertFalse(screen.findViewById(R.id.iv_goolefit).isSelected());
        click(screen.findViewById(R.id.iv_goolefit));

        assertEquals(WebViewFitBitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkedTapAsksAndKeepsTheLinkUntilTheRevokeSucceeds() {
        // Both values are written before the activity is built, because the switch already shows
        // the linked state right after setup.
        SPUtils.put(app, "fit_bit_isChecked", true);
        SPUtils.put(app, "fit_bit_access_token", "abc");
        FitbitActivity screen = Robolectric.buildActivity(FitbitActivity.class, fitbit).setup().get();
        assertTrue(screen.findViewById(R.id.iv_goolefit).isSelected());
        click(screen.findViewById(R.id.iv_goolefit));

        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.attestation), ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        click(ask.findViewById(R.id.tv_dialog_confirm));
        assertFalse(ask.isShowing());
        // Right after the confirm, the stored flag and token are both unchanged.
        assertEquals(true, SPUtils.get(app, "fit_bit_isChecked", false));
        assertEquals("abc", SPUtils.get(app, "fit_bit_access_token", ""));
    }
}
