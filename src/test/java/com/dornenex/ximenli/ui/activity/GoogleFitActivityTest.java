/*
 * Drives the Google Fit link from the profile tab of MainActivity and checks where its on/off flag
 * shows up and what it gates. The flag lives in SPUtils under "isChecked". GoogleFitActivity
 * writes it, MainActivity shows it on resume, and MainActivity reads it when a stable weight
 * arrives to decide whether data points go to Fitness. Each test starts from
 * TestSupport.freshProcess with user u1 and a matching UserInfo row, so height, sex and age are
 * known for the body-fat figures.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.EventWeight;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;
import com.google.android.gms.fitness.Fitness;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitActivityTest {
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        SettingManager settings = SettingManager.getInstance(app);
        settings.setUid("u1");
        settings.setHeight(170);
        settings.setSex(1);
        settings.setAge(30);
        DBManager.insertUserInfo(new UserInfo(null, "u1", "", "Ann", 1, 170, 60, 30, "", 0, "", 0, 0));
        // setup() runs the activity through create, start and resume, so its tabs can be clicked
        // at once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void switchTurnsTheLinkOnAndOffAndTheProfileTabFollows() {
        click(main.get().findViewById(R.id.rb_personal));
        click(main.get().findViewById(R.id.ll_5_goole_fit));
        // The row starts the screen through the application, so the intent is read from the
        // application shadow and the activity is then built by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        GoogleFitActivity screen = Robolectric.buildActivity(GoogleFitActivity.class, next).setup().get();
        TextView state = main.get().findViewById(R.id.tv_goole_fit);

        // The first tap turns the link on and the second turns it off again, so the order true,
        // false matters.
        for (boolean on : new boolean[]{true, false}) {
            click(screen.findViewById(R.id.iv_google_fit));
            // The default is the opposite of the expected value, so a missing key fails instead of
            // passing by chance.
            assertEquals(on, SPUtils.get(app, "isChecked", !on));
            assertEquals(on, screen.findViewById(R.id.iv_google_fit).isSelected());
            // The tab text is refreshed only when MainActivity is paused and resumed, not while
            // the other screen is open.
            main.pause().resume();
            assertEquals(app.getString(on ? R.string.open : R.string.close), state.getText().toString());
        }
    }

    @Test
    public void aMeasurementIsSentToGoogleFitOnlyWhileLinked() throws Exception {
        // Points from earlier tests may remain in the list, so counts are taken relative to this
        // starting size.
        int before = Fitness.getReceived().size();
        measure(64.5);
        assertEquals(before, Fitness.getReceived().size());

        SPUtils.put(app, "isChecked", true);
        measure(65.5);
        // Sending does not finish within the looper idle, so the test polls until both new points
        // arrive: weight first, then body fat percentage.
        TestSupport.waitFor(() -> Fitness.getReceived().size() == before + 2);
        List<Fitness.DataPoint> sent = Fitness.getReceived().subList(before, before + 2);
        assertEquals(Fitness.TYPE_WEIGHT, sent.get(0).type);
        assertEquals(65.5f, sent.get(0).value, 0.001f);
        assertEquals(Fitness.TYPE_BODY_FAT_PERCENTAGE, sent.get(1).type);
        assertTrue(sent.get(1).value > 0);
    }

    /** What MainActivity does with a stable reading from the scale it was asked to weigh on. */
    private void measure(double kg) {
        SPUtils.put(app, "upScale", true);
        // The reading goes out on the default EventBus, and idling the main looper runs whatever
        // the subscribers posted, so the caller's checks see the finished result.
        EventBus.getDefault().post(new EventWeight(kg, 500));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
