/*
 * Tests the full-screen trend chart against records stored through CurveFragmentTest.store, whose
 * dates label as 01/06, 01/07 and 03/01, and reads the plotted values and axis labels with that
 * class's points and labels helpers. Radio buttons choose the index, the week, month and year tabs
 * choose the grouping, and the weight unit setting changes the weight values and the labels. When
 * logged in, the chart is filled from LfServer's history, and when the request fails it falls back
 * to the local records. tearDown stops the server even in tests that never start it.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.LfServer;

import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.at;
import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.labels;
import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.points;
import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.store;
import static com.dornenex.ximenli.ui.fragment.CurveFragmentTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CurveActivityTest {

    private SettingManager settings;
    private CurveActivity curve;
    private LineChart chart;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setUid("u1");
        // store takes a time, a weight and a second value, which is what the BMI button plots: 20,
        // 22 and 24.
        store(at(2024, 1, 6, 0), 70, 20);
        store(at(2024, 1, 7, 0), 72, 22);
        store(at(2025, 3, 1, 0), 74, 24);
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    /** Started with the intent the curve tab sends. */
    private void open() {
        // A plain intent with no extras, matching the one the curve tab sends.
        curve = Robolectric.buildActivity(CurveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurveActivity.class)).setup().get();
        chart = curve.findViewById(R.id.lc_lineChart);
    }

    @Test
    public void plotsTheChosenIndexAndRangeAndCloses() {
        open();
        assertEquals(Arrays.asList(70f, 72f, 74f), points(chart));
        assertEquals(Arrays.asList("01/06", "01/07", "03/01"), labels(chart));

        click(curve, R.id.rb_bmi);
        assertEquals(Arrays.asList(20f, 22f, 24f), points(chart));
        click(curve, R.id.tv_month);
        // Month grouping averages the records of each month: 20 and 22 fall in the same month and
        // give 21, and the later month keeps 24.
        assertEquals(Arrays.asList(21f, 24f), points(chart));

        // iv_quanping closes the screen.
        click(curve, R.id.iv_quanping);
        assertTrue(curve.isFinishing());
    }

    @Test
    public void labelsPerRangeAndBmiKeptInPounds() {
        // Unit 1 is set before the screen opens; BMI points stay 20, 22 and 24 as stored.
        settings.setWeightUnit(1);
        open();
        click(curve, R.id.rb_bmi);
        click(curve, R.id.tv_week);
        assertEquals(Arrays.asList(20f, 22f, 24f), points(chart));
        // The week, month and year groupings label each point with a number and W, M or Y; years
        // read as 2024Y and 2025Y.
        assertEquals(Arrays.asList("1W", "2W", "8W"), labels(chart));
        click(curve, R.id.tv_month);
        assertEquals(Arrays.asList("1M", "3M"), labels(chart));
        click(curve, R.id.tv_year);
        assertEquals(Arrays.asList("2024Y", "2025Y"), labels(chart));
        click(curve, R.id.rb_weight);
        // The year grouping stays selected when switching to weight, which is shown in pounds:
        // 2024 averages 70 and 72 to 71 kg, or 156.5 lb, and 2025's 74 kg gives 163.1 lb.
        assertEquals(Arrays.asList(156.5f, 163.1f), points(chart));
    }

    @Test
    public void loggedInAndOnlinePlotsTheServerHistory() throws Exception {
        LfServer.start(Integer.getInteger("lf.server.port"));
        // Two server records at 80 and 84; the plotted points come from these alone, not from the
        // three local records.
        upload(at(2024, 1, 10, 0), 80, at(2024, 3, 2, 0), 84);
        settings.setLoginStatus(true);
        open();
        // Chart data arrives after the server replies, so the test polls until getData is
        // non-null.
        TestSupport.waitFor(() -> chart.getData() != null);

        assertEquals(Arrays.asList(80f, 84f), points(chart));
        assertEquals(Arrays.asList("01/10", "03/02"), labels(chart));
    }

    @Test
    public void aFailedServerRequestPlotsAndLabelsTheLocalRecords() throws Exception {
        settings.setLoginStatus(true); // no server runs, so each request fails
        open();
        TestSupport.waitFor(() -> chart.getData() != null);
        assertEquals(Arrays.asList(70f, 72f, 74f), points(chart));
        assertEquals(Arrays.asList("01/06", "01/07", "03/01"), labels(chart));

        click(curve, R.id.tv_week);
        // The week tab still relabels the local records after a failed request; the wait is there
        // because the new labels can appear after the click returns.
        TestSupport.waitFor(() -> labels(chart).equals(Arrays.asList("1W", "2W", "8W")));
    }
}
