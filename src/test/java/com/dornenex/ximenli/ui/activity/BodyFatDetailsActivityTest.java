/*
 * Opens the body-fat details screen the way a user reaches it, by tapping a row of the home list.
 * The home screen comes from HomeFragmentTest.openHome for uid u1, sex 1, age 30 and height 170.
 * openDetails and page are public and static so other classes can call them; both idle the main
 * looper so fragments have views before anything reads them. The test checks the BMI page: the tab
 * count and selection, the page's name, value, status and advice texts, the bar's private fields
 * read by reflection, and that the back button finishes the screen.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.ui.fragment.HomeFragmentTest;
import com.dornenex.ximenli.ui.widget.SlideLineBarView;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyFatDetailsActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        SettingManager settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setUid("u1");
        settings.setSex(1);
        settings.setAge(30);
        settings.setHeight(170);
        main = HomeFragmentTest.openHome(settings);
    }


    /** Taps the home list's row at the position and opens the details with the intent it sends. */
    public static BodyFatDetailsActivity openDetails(MainActivity main, int position) {
        ((RecyclerView) main.findViewById(R.id.rcv_home)).getChildAt(position).performClick();
        // The row click only records the intent; building the details activity from that recorded
        // intent gives it the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        BodyFatDetailsActivity details = Robolectric.buildActivity(BodyFatDetailsActivity.class, intent).setup().get();
        // Idling lets the pager attach its first fragments before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** The view of the pager's page at the position. */
    public static View page(BodyFatDetailsActivity details, int position) {
        ViewPager pager = details.findViewById(R.id.viewPager);
        // setCurrentItem followed by idle lets the pager attach that page before its view is read.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void theBmiItemOpensTheBmiPageWithItsBarAndAdvice() {
        // Home row 1 leads to the BMI page, which is page 1 of the 14 tabs.
        BodyFatDetailsActivity details = openDetails(main, 1);

        ViewPager pager = details.findViewById(R.id.viewPager);
        TabLayout tabs = details.findViewById(R.id.tl_body_fat_tabs);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(14, tabs.getTabCount());
        assertEquals("BMI", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        View page = page(details, 1);
        assertEquals("BMI", ((TextView) page.findViewById(R.id.tvBodyName)).getText().toString());
        // The page shows 22.6 with the status "Standard" and the weight-standard advice; the bar
        // below carries the same 22.6.
        assertEquals("22.6", ((TextView) page.findViewById(R.id.tvBodyValue)).getText().toString());
        assertEquals("Standard", ((TextView) page.findViewById(R.id.tv_measure_status)).getText().toString());
        assertEquals(details.getString(R.string.advice_weight_standard),
                ((TextView) page.findViewById(R.id.tv_bestWays)).getText().toString());
        SlideLineBarView bar = page.findViewById(R.id.slideLineBarView);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // value and segments are private fields of SlideLineBarView, read by name through
        // ReflectionHelpers, so renaming either one breaks this test.
        assertEquals(22.6, (double) ReflectionHelpers.getField(bar, "value"), 0);
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(bar, "segments")).size());

        // On this screen tv_loginBack is the back button, and a tap on it finishes the activity.
        details.findViewById(R.id.tv_loginBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, details.isFinishing());
    }
}
