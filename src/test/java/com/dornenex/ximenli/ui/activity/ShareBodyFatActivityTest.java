/*
 * Drives the home screen's share button end to end. With no stored record, a tap must show a toast
 * and start nothing. Once a body-fat record for the current uid is in the database, the same tap
 * starts the share screen, which is then built from the captured intent. The test checks the share
 * screen's three-column grid against the record's values, and expects its share button to pass a
 * non-empty image file to a chooser intent.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.utils.SettingManager;
import com.dornenex.ximenli.utils.StripedStand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareBodyFatActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Resets process-wide state before each test so that singletons and database rows from
        // earlier tests cannot leak in; the uid set next makes "u1" the current user whose records
        // the home screen looks for.
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        SettingManager.getInstance(app).setUid("u1");
    }

    @Test
    public void theHomeShareButtonRefusesWithoutARecordAndSharesTheCapturedGridWithOne() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activities that were started while MainActivity was being set up, so the null
        // check below sees only what the share tap itself starts.
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.iv_title_share));
        assertEquals(app.getString(R.string.pleaseUpScale), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        BodyFat record = new BodyFat();
        record.setUid("u1");
        record.setSex(1);
        record.setAge(30);
        record.setHeight(170);
        record.setWeightKg(65.5);
        record.setBmi(22.7);
        record.setFat(21.5);
        record.setTimeStamp(System.currentTimeMillis());
        // The record's uid matches the uid set in setUp, which is why the second tap finds it and
        // opens the share screen.
        DBManager.insertBodyFat(record);
        click(main.findViewById(R.id.iv_title_share));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Building the activity from the captured intent hands the share screen whatever extras
        // the home screen put on it.
        ShareBodyFatActivity share = Robolectric.buildActivity(ShareBodyFatActivity.class, next).setup().get();

        RecyclerView grid = share.findViewById(R.id.rcv_shareBodyFat);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("21.5%", text(cell(grid, R.string.bodyFat), R.id.tv_bodyFatValue));
        assertEquals("65.5kg", text(cell(grid, R.string.weight), R.id.tv_bodyFatValue));
        TextView level = cell(grid, R.string.bmi).findViewById(R.id.tv_bodyFatStandard);
        assertFalse(level.getText().toString().isEmpty());
        // The level text's color must equal the color that StripedStand maps that same level text
        // to.
        assertEquals(StripedStand.getTextViewColors(level.getText().toString(), share), level.getCurrentTextColor());

        // Advances the main looper by 200 ms so that delayed work queued by the share screen runs
        // before the share tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(share.findViewById(R.id.tv_wechat));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image is not on the chooser itself; it travels as EXTRA_STREAM of the intent wrapped
        // in the chooser's EXTRA_INTENT.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Matches cells by their label text instead of by position. Only children that are currently
     * laid out are searched, so a cell scrolled out of view fails with the same AssertionError as
     * a missing one.
     */
    private static View cell(RecyclerView grid, int name) {
        String wanted = grid.getContext().getString(name);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_bodyFatName);
            if (label != null && wanted.equals(label.getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for " + wanted);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
