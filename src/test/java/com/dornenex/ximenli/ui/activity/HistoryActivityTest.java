/*
 * Exercises HistoryActivity, the paged list of stored body-fat records, through touch events on
 * its refresh layout and its list. Records are put in the local database with
 * CurveFragmentTest.store, and in one test also on LfServer with upload, before the screen opens.
 * The list is an ExpandableListView in which each stored record is a group: groups() counts the
 * loaded records, and expanding a group shows its detail rows beneath it. Drags and long presses
 * are built from raw MotionEvents, and the main looper is idled by simulated time so refresh
 * animations, loads and long-press timers run.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.LfServer;

import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.at;
import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.store;
import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private SettingManager settings;
    private HistoryActivity history;
    private ExpandableListView list;
    private View refresh;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setUid("u1");
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never started the server.
        LfServer.stop();
    }

    /** Twelve records on 1..12 Jan 2024 weighing 60..71 kg. */
    private static void storeTwelve() {
        for (int i = 0; i < 12; i++) {
            // For i = 11 this is 12 Jan at 71 kg, the record the list must show first.
            store(at(2024, 1, 1 + i, 0), 60 + i, 20);
        }
    }

    private void open(Intent intent) {
        // A null intent opens the screen without any extras from another screen.
        history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        list = history.findViewById(R.id.list);
        refresh = history.findViewById(R.id.refreshHistoricData);
    }

    private int groups() {
        return list.getExpandableListAdapter().getGroupCount();
    }

    private String text(int position, int id) {
        // getChildAt counts only rows on screen, so the adapter position is shifted by the first
        // visible one; the row must be visible.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger moved vertically over the view in ten steps. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Evenly spaced steps: a drag from 400 to 20 passes y = 362, then 324, and so on, ten
            // milliseconds apart.
            float y = fromY + (toY - fromY) * i / 10;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        // A second of simulated time lets the refresh layout finish its animation and the load
        // complete.
        idleFor(1000);
    }

    private void longPress(int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Touches land at the vertical centre of the row, at x = 100.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Holding for a simulated second passes the platform long-press timeout before the finger
        // lifts.
        idleFor(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y, 0));
        idleFor(0);
    }

    @Test
    public void curveTabTitleButtonOpensTheRecordsNewestFirst() {
        storeTwelve();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_curve);
        click(main, R.id.iv_title_share);
        open(shadowOf(main).getNextStartedActivity());

        // Only the first page, ten of the twelve records, is loaded, newest first.
        assertEquals(10, groups());
        assertEquals("71.0", text(0, R.id.tv_history_Weight));
        assertEquals("2024-01-12", text(0, R.id.tv_history_data));
        assertEquals("09:00:00", text(0, R.id.tv_time));
        assertEquals("70.0", text(1, R.id.tv_history_Weight));
    }

    @Test
    public void pullUpLoadsTheNextTenAndSaysWhenThereAreNoMore() {
        storeTwelve();
        open(null);
        // Scrolling to the last loaded row lets the upward drag reach the footer and load the next
        // page.
        list.setSelection(9);
        idleFor(0);
        drag(400, 20);

        // The second page adds the remaining two records; the footer, the third child of the
        // refresh layout, then reports that there is no more data.
        assertEquals(12, groups());
        ClassicsFooter footer = (ClassicsFooter) ((ViewGroup) refresh).getChildAt(2);
        assertEquals("No more data", footer.getText().toString());
    }

    @Test
    public void pullDownReloadsAndSaysNoDataWhenEmpty() {
        open(null);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoData).getVisibility());

        store(at(2024, 1, 1, 0), 60, 20);
        open(null);
        // This record is added after the screen has loaded, so only the pull-down reload can show
        // it.
        store(at(2024, 1, 2, 0), 61, 20);
        drag(20, 400);
        assertEquals(2, groups());
        assertEquals("61.0", text(0, R.id.tv_history_Weight));

        DBManager.deleteBodyFatAll();
        drag(20, 400);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void confirmedLongPressDeletesTheRecordHereAndOnTheServer() throws Exception {
        LfServer.start(Integer.getInteger("lf.server.port"));
        // The same two records go to the server and to the local database, and the user is marked
        // as logged in.
        upload(at(2024, 1, 1, 0), 60, at(2024, 1, 2, 0), 61);
        store(at(2024, 1, 1, 0), 60, 20);
        store(at(2024, 1, 2, 0), 61, 20);
        settings.setLoginStatus(true);
        open(null);
        // Row 0 is the newest record, 61 kg, which the confirmation dialog names.
        longPress(0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertTrue(message.getText().toString().contains("61.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleFor(0);

        assertEquals(1, groups());
        assertEquals(1, DBManager.queryBodyFatAll().size());
        // A one-element array lets the anonymous callback hand its body back to the polling
        // lambda.
        String[] listed = {null};
        TestSupport.waitFor(() -> {
            // Each poll sends a fresh history request and idles the looper so the callback can
            // run; polling stops once the deleted record's time, prefixed with "r", is absent.
            LFApi.getInstance().weightAllHistoryData("u1", history, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    listed[0] = response.body();
                }
            });
            idleFor(200);
            return listed[0] != null && !listed[0].contains("r" + at(2024, 1, 2, 0));
        });
        // Only the confirmed record is removed; the older one stays on the server.
        assertTrue(listed[0].contains("r" + at(2024, 1, 1, 0)));
    }

    @Test
    public void childRowOpensTheDetailsOnThatIndex() {
        store(at(2024, 1, 1, 0), 60, 20);
        open(null);
        // Clicking the group expands it, so the next visible rows are its details.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleFor(0);
        assertEquals(history.getString(R.string.bmi), text(1, R.id.tv_BMI));
        assertEquals("20.0", text(1, R.id.tv_Count));
        // Long-pressing the group once it is expanded raises no delete dialog.
        longPress(0);
        assertNull(ShadowDialog.getLatestDialog());

        // Position 2 is a detail row under the expanded group; clicking it starts
        // BodyFatDetailsActivity, which opens on the body fat page.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        BodyFatDetailsActivity details = Robolectric.buildActivity(BodyFatDetailsActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.viewPager);
        assertEquals(details.getString(R.string.bodyFat), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }
}
