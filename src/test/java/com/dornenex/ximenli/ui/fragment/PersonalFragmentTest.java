/*
 * Robolectric tests of the personal tab of the main screen. Each test starts from a fresh process
 * with a user stored under uid main, opens the tab through its bottom radio button, and checks
 * four things: what the tab shows, what it writes to settings and the database, which activities
 * it starts, and which String events it posts. The test instance subscribes to the default
 * EventBus in setUp and unsubscribes in tearDown, so every String posted during a test lands in
 * posted. The tests share only the openTab and text helpers and do not depend on each other's
 * order.
 */
package com.dornenex.ximenli.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.ui.activity.AboutActivity;
import com.dornenex.ximenli.ui.activity.BindingDeviceActivity;
import com.dornenex.ximenli.ui.activity.CommonIssueActivity;
import com.dornenex.ximenli.ui.activity.FamilyActivity;
import com.dornenex.ximenli.ui.activity.FitbitActivity;
import com.dornenex.ximenli.ui.activity.GoogleFitActivity;
import com.dornenex.ximenli.ui.activity.LoginActivity;
import com.dornenex.ximenli.ui.activity.PrivacyActivity;
import com.dornenex.ximenli.ui.activity.UserInfoEditActivity;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.ui.activity.UserInfoEditActivityTest.store;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * Collects every String event delivered to onEvent; only the unit-switch test reads it.
     */
    private final List<String> posted = new ArrayList<>();
    private SettingManager settings;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        // Registration happens before the tab is opened so events posted during launch are caught;
        // tearDown unregisters so the default bus does not keep this instance across tests.
        EventBus.getDefault().register(this);
        // Seeds the settings with uid main, a name and the value 1 through the shared store
        // helper; the name assertion in the first test relies on it.
        store(settings, "main", "Anna", 1);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /** Starts the app and opens the personal tab. */
    private Activity openTab() {
        Activity main = TestSupport.launch();
        click(main, R.id.rb_personal);
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTheSyncStates() {
        // With isChecked stored as true, the Google Fit line is expected to show the open text,
        // while the Fitbit line, with nothing stored for it, shows close.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isChecked", true);
        Activity main = openTab();
        assertEquals("Anna", text(main, R.id.tv_personal_name));
        assertEquals(main.getString(R.string.open), text(main, R.id.tv_goole_fit));
        assertEquals(main.getString(R.string.close), text(main, R.id.tv_fit_bit));
        // getCreatedFromResId gives the drawable resource the avatar background was built from,
        // here the male avatar for the seeded user.
        assertEquals(R.mipmap.family_img_avatar_male,
                shadowOf(main.findViewById(R.id.iv_personal_icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theUnitSwitchTogglesKgAndLbAndTellsTheOtherScreens() {
        // Starting from unit 1, the first click must switch to 0, select the image and post
        // WEIGHT_UNIT_SWITCH; the second round, on a freshly opened tab, switches back to 1 and
        // deselects.
        settings.setWeightUnit(1);
        Activity main = openTab();
        assertFalse(main.findViewById(R.id.iv_switching).isSelected());
        click(main, R.id.iv_switching);
        assertEquals(0, settings.getWeightUnit());
        assertTrue(main.findViewById(R.id.iv_switching).isSelected());
        assertTrue(posted.contains("WEIGHT_UNIT_SWITCH"));

        // Opening the tab again relaunches the main activity, so the switch's starting state comes
        // from settings, not from the old view.
        main = openTab();
        click(main, R.id.iv_switching);
        assertEquals(1, settings.getWeightUnit());
        assertFalse(main.findViewById(R.id.iv_switching).isSelected());
    }

    @Test
    public void theLinksOpenTheirScreens() {
        Activity main = openTab();
        // ids and screens are parallel arrays: the view at index i must start the activity at
        // index i, so a new link must be added to both at the same position.
        int[] ids = {R.id.tv_personal_log_in, R.id.ll_1_modify, R.id.ll_2_binding, R.id.ll_4_family,
                R.id.ll_5_goole_fit, R.id.ll_6_fit_bit, R.id.ll_7_privacy, R.id.ll_9_personal, R.id.ll_10_about};
        Class<?>[] screens = {LoginActivity.class, UserInfoEditActivity.class, BindingDeviceActivity.class,
                FamilyActivity.class, GoogleFitActivity.class, FitbitActivity.class, PrivacyActivity.class,
                CommonIssueActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // getNextStartedActivity returns the oldest start not yet read, so each click is
            // matched to the intent it produced.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (ids[i] == R.id.ll_1_modify) {
                // The edit link must pass 3 as UPDATE_ADD_DELETE_USER; an absent extra would read
                // as the default 0 and fail.
                assertEquals(3, started.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
            }
        }

        click(main, R.id.ll_8_problem_email);
        // The problem e-mail link opens a chooser rather than an app screen; the wrapped mail
        // intent is read back from EXTRA_INTENT and its recipient array compared.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void loggingOutAfterConfirmingClearsEverythingAndOpensLogin() {
        // One body-fat record for uid main gives the logout something besides the user to clear.
        BodyFat record = new BodyFat();
        record.setUid("main");
        DBManager.insertBodyFat(record);
        settings.setLoginStatus(true);
        Activity main = openTab();

        click(main, R.id.tv_log_out);
        // Cancelling must leave the uid and the single seeded user untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals("main", settings.getUid());
        assertEquals(1, DBManager.queryUserInfoCount());

        click(main, R.id.tv_log_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Idling the main looper runs whatever the confirm handler posted, so the checks below see
        // the finished logout.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // After confirming, uid and main uid are both empty strings, login status is off, and the
        // user and body-fat tables are empty.
        assertEquals("", settings.getUid());
        assertEquals("", settings.getMainUid());
        assertFalse(settings.getLoginStatus());
        assertEquals(0, DBManager.queryUserInfoCount());
        assertEquals(0, DBManager.countBodyFat());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with PARAMS_LOGIN 2 and the main activity is finishing, so back does
        // not return to the logged-out tab.
        assertEquals(2, login.getIntExtra("PARAMS_LOGIN", 0));
        assertTrue(main.isFinishing());
    }
}
