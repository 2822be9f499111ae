/*
 * Tests the curve tab of MainActivity. Weight records are grouped into day, week, month or year
 * buckets, averaged per bucket and plotted on a LineChart, whose first data set the helpers read
 * back as y values and x labels. Records come from store for the local database, or from upload
 * for the local LfServer. Logged-in tests read the server history, and they plot local rows when
 * no server was started. The tab reloads on some EventBus string events, so tearDown destroys each
 * test's activity to unregister it.
 */
package com.dornenex.ximenli.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.ui.activity.CurveActivity;
import com.dornenex.ximenli.ui.activity.MainActivity;
import com.dornenex.ximenli.utils.SettingManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.LfServer;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurveFragmentTest {

    private SettingManager settings;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private LineChart chart;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setUid("u1");
    }

    @After
    public void tearDown() {
        // Runs for every test, including those that never started the server.
        LfServer.stop();
        if (controller != null) {
            controller.pause().stop().destroy(); // unregisters the tab from the EventBus
        }
    }

    /** Local time 09:00 of the day, plus minutes. */
    public static long at(int year, int month, int day, int minutes) {
        // clear() drops the current seconds and milliseconds, so equal arguments give equal
        // timestamps. The month argument is 1-based and is shifted to Calendar's 0-based month.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 9, minutes);
        return c.getTimeInMillis();
    }

    /** Stores a record of uid u1 as the app does; its infoId is "r" + time. */
    public static void store(long time, double weight, double bmi) {
        BodyFat b = new BodyFat();
        b.setUid("u1");
        b.setSex(1);
        b.setAge(30);
        b.setHeight(170);
        b.setTimeStamp(time);
        b.setWeightKg(weight);
        b.setBmi(bmi);
        b.setImpedance(500);
        // Because of "r" + time, each timestamp has its own infoId; upload builds infoIds the same
        // way.
        b.setInfoId("r" + time);
        DBManager.insertBodyFat(b);
    }

    /** Uploads records of uid u1 (time, weight pairs) to the server. */
    public static void upload(long... timeAndWeight) throws Exception {
        // Builds a JSON array from pairs, with timestamps at even indexes and weights at odd ones;
        // all fields are sent as strings. An odd-length argument throws
        // ArrayIndexOutOfBoundsException when it reaches the missing last weight.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < timeAndWeight.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"uid\":\"u1\",\"infoId\":\"r").append(timeAndWeight[i])
                    .append("\",\"timeStamp\":\"").append(timeAndWeight[i]).append("\",\"weightKg\":\"")
                    .append(timeAndWeight[i + 1]).append("\"}");
        }
        // A one-element array lets the callback set a flag that the waitFor lambda can read, since
        // captured locals must be effectively final.
        boolean[] sent = {false};
        LFApi.getInstance().uploadUserWeightJson(json + "]", RuntimeEnvironment.getApplication(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                sent[0] = true;
            }
        });
        TestSupport.waitFor(() -> sent[0]);
    }

    public static List<Float> points(LineChart chart) {
        List<Float> ys = new ArrayList<>();
        // With no chart data an empty list is returned, so "no data" and zero points read the
        // same.
        if (chart.getData() != null) {
            for (Entry e : chart.getData().getDataSets().get(0).getEntries()) {
                ys.add(e.getY());
            }
        }
        return ys;
    }

    /** The x label under each point. */
    public static List<String> labels(LineChart chart) {
        List<String> labels = new ArrayList<>();
        // Labels are asked for x indexes 0 to n-1, so they assume the entries sit at those x
        // values.
        for (int i = 0; i < points(chart).size(); i++) {
            labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        return labels;
    }

    private void openCurveTab() {
        // Keeps the controller so that tearDown can pause, stop and destroy the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rb_curve);
        chart = main.findViewById(R.id.char_view);
    }

    @Test
    public void plotsLocalRecordsByRangeAndIndex() {
        store(at(2024, 1, 10, 0), 70, 22);
        store(at(2024, 1, 20, 0), 71, 23);
        store(at(2024, 2, 5, 0), 72, 24);
        openCurveTab();
        assertEquals(Arrays.asList(70f, 71f, 72f), points(chart));

        click(main, R.id.tv_month);
        // In the month range, January's 70 and 71 average to 70.5, and February's 72 stands alone.
        assertEquals(Arrays.asList(70.5f, 72f), points(chart));

        // Switching back to the day range and then to the BMI index plots the stored bmi values
        // 22, 23 and 24.
        click(main, R.id.tv_day);
        click(main, R.id.rb_bmi);
        assertEquals(Arrays.asList(22f, 23f, 24f), points(chart));
    }

    @Test
    public void showsTheNoDataTextWithoutRecords() {
        openCurveTab();
        List<String> drawn = new ArrayList<>();
        // The Canvas override records every text the chart draws; only the no-data message may
        // appear.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });

        assertNull(chart.getData());
        assertEquals(Arrays.asList(main.getString(R.string.noData)), drawn);
    }

    @Test
    public void reloadsOnTheCurveEvents() {
        openCurveTab();
        String[] flags = {"REFRESH_CURVE_DATA", "UPDATE_ADD_DELETE_USER", "WEIGHT_UNIT_SWITCH", "OTHER"};
        for (int i = 0; i < flags.length; i++) {
            store(at(2024, 1, 10 + i, 0), 70 + i, 22);
            EventBus.getDefault().post(flags[i]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The first three flags reload the chart, giving 1, 2 and 3 points; "OTHER" does not,
            // so the count stays at 3 even though a fourth record was stored.
            assertEquals(Math.min(i + 1, 3), points(chart).size());
        }
    }

    @Test
    public void screenButtonOpensTheLandscapeCurve() {
        openCurveTab();
        click(main, R.id.iv_screen_transfer);

        assertEquals(CurveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInAndOnlinePlotsTheServerHistory() throws Exception {
        LfServer.start(Integer.getInteger("lf.server.port"));
        upload(at(2024, 1, 10, 0), 80, at(2024, 1, 10, 30), 82, at(2024, 3, 2, 0), 84);
        settings.setLoginStatus(true);
        openCurveTab();
        TestSupport.waitFor(() -> chart.getData() != null);

        // The two records at 09:00 and 09:30 on 10 January fall in one day and average (80 + 82) /
        // 2 = 81; 2 March stands alone at 84.
        assertEquals(Arrays.asList(81f, 84f), points(chart));
        assertEquals(Arrays.asList("01/10", "03/02"), labels(chart));
        click(main, R.id.tv_week);
        // Week labels are the %W of each bucket's Saturday: 13 January gives 2, and 2 March gives
        // 9.
        TestSupport.waitFor(() -> labels(chart).equals(Arrays.asList("2\u5468", "9\u5468")));
    }

    @Test
    public void loggedInWithTheServerDownPlotsTheLocalRecords() throws Exception {
        store(at(2024, 1, 10, 0), 70, 22);
        store(at(2024, 2, 5, 0), 72, 24);
        settings.setLoginStatus(true);
        openCurveTab();
        TestSupport.waitFor(() -> chart.getData() != null);
        // With no server running, the local records are plotted per day and labelled month/day.
        assertEquals(Arrays.asList(70f, 72f), points(chart));
        assertEquals(Arrays.asList("01/10", "02/05"), labels(chart));

        click(main, R.id.tv_month);
        TestSupport.waitFor(() -> labels(chart).equals(Arrays.asList("2024-01", "2024-02")));
    }

    @Test
    public void bucketsAndLabelsPerRange() {
        // Saturday 6 Jan 2024. A week bucket runs Sunday to Saturday and takes the Saturday's %W.
        store(at(2024, 1, 6, 0), 70, 20);
        store(at(2024, 1, 7, 0), 72, 20);
        store(at(2024, 1, 13, 0), 74, 20);
        store(at(2024, 2, 5, 0), 76, 20);
        store(at(2025, 3, 1, 0), 78, 20);
        openCurveTab();
        assertEquals(Arrays.asList("01/06", "01/07", "01/13", "02/05", "03/01"), labels(chart));
        click(main, R.id.tv_week);
        // 6 January is a Saturday and forms its own week. 7 January (a Sunday) and 13 January (a
        // Saturday) share the next week, and their 72 and 74 average to 73.
        assertEquals(Arrays.asList(70f, 73f, 76f, 78f), points(chart));
        // 6 January gives week 1, 13 January week 2, 10 February (the Saturday after 5 February)
        // week 6, and 1 March 2025 week 8.
        assertEquals(Arrays.asList("1\u5468", "2\u5468", "6\u5468", "8\u5468"), labels(chart));
        click(main, R.id.tv_month);
        // January's three records average (70 + 72 + 74) / 3 = 72.
        assertEquals(Arrays.asList(72f, 76f, 78f), points(chart));
        assertEquals(Arrays.asList("2024-01", "2024-02", "2025-03"), labels(chart));
        click(main, R.id.tv_year);
        // The four 2024 records average (70 + 72 + 74 + 76) / 4 = 73.
        assertEquals(Arrays.asList(73f, 78f), points(chart));
        assertEquals(Arrays.asList("2024\u5e74", "2025\u5e74"), labels(chart));
    }
}
