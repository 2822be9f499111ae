/*
 * Checks the detail pager against the home list. Each page's name, value and level must read the
 * same as the matching home row, and pages 11 to 13 show no level bar, status or advice. Pages are
 * reached through the openDetails and page helpers of BodyFatDetailsActivityTest, starting from a
 * launched MainActivity.
 */
package com.dornenex.ximenli.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.ui.activity.BodyFatDetailsActivity;
import com.dornenex.ximenli.ui.activity.MainActivity;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dornenex.ximenli.ui.activity.BodyFatDetailsActivityTest.openDetails;
import static com.dornenex.ximenli.ui.activity.BodyFatDetailsActivityTest.page;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BodyFatDetailFragmentTest {

    private SettingManager settings;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        // Gives the current user uid u1 and the sex, age and height that the stored records use,
        // so home values are worked out for the same person.
        settings.setUid("u1");
        settings.setSex(1);
        settings.setAge(30);
        settings.setHeight(170);
    }


    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPageGradesTheValueTheHomeListShows() {
        // Impedance out of the body-fat library's range: the list's values come from the app's formulas.
        HomeFragmentTest.store(settings, 65.3, 150);
        main = (MainActivity) TestSupport.launch();
        HomeFragmentTest.idle();
        BodyFatDetailsActivity details = openDetails(main, 0);

        // Rows come from the laid-out home list, and page i is compared with row i, so the list
        // and the pager must share one order.
        String[] rows = HomeFragmentTest.rows(main).toArray(new String[0]);
        for (int i = 0; i < rows.length; i++) {
            View page = page(details, i);
            // An ungraded page hides its status view; its expected row then ends in a bare space,
            // as does a home row with empty level text.
            boolean graded = page.findViewById(R.id.tv_measure_status).getVisibility() == View.VISIBLE;
            assertEquals(rows[i], text(page, R.id.tvBodyName) + " " + text(page, R.id.tvBodyValue) + " "
                    + (graded ? text(page, R.id.tv_measure_status) : ""));
            if (graded) {
                // The level under the bar is worked out from the value the bar marks.
                assertEquals(text(page, R.id.tv_measure_status), text(page, R.id.tv_measure_describe));
            }
        }
    }

    @Test
    public void pagesWithoutLevelsShowOnlyValueAndDescription() {
        main = HomeFragmentTest.openHome(settings);
        // Opens the details at page 11, the first of the pages checked below.
        BodyFatDetailsActivity details = openDetails(main, 11);

        for (int i = 11; i < 14; i++) {
            View page = page(details, i);
            assertEquals(View.GONE, page.findViewById(R.id.slideLineBarView).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.tv_measure_status).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.tv_bestWays).getVisibility());
        }
        assertEquals(details.getString(R.string.bodyAge_describe), text(page(details, 12), R.id.tv_describe));
        // The tv_coups view is hidden on page 0 but shown on page 1.
        assertEquals(View.GONE, page(details, 0).findViewById(R.id.tv_coups).getVisibility());
        assertEquals(View.VISIBLE, page(details, 1).findViewById(R.id.tv_coups).getVisibility());
    }
}
