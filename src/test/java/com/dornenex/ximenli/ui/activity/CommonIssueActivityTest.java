/*
 * Reaches the common-issue list from MainActivity's personal tab, then builds
 * CommonDetailsActivity from the intent each tapped issue records and reads its answer texts.
 * Issue 3 has a single answer and hides the second text view, while issue 7 fills and shows both.
 * open and text are small helpers used by the one test.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonIssueActivityTest {
    private Application app;
    private Activity issues;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        SettingManager.getInstance(app).setUid("u1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.ll_9_personal));
        // The list is built from the intent the personal tab recorded, so it gets whatever extras
        // that tap adds.
        issues = Robolectric.buildActivity(CommonIssueActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tappingAnIssueShowsItsAnswer() {
        Activity details = open(R.id.tv_issue_3);
        assertEquals(app.getString(R.string.issue_3_1), text(details, R.id.tv_commonDetails));
        // With a single answer, the second view is GONE rather than only empty.
        assertEquals(View.GONE, details.findViewById(R.id.tv_commonDetails_1).getVisibility());

        details = open(R.id.tv_issue_7);
        assertEquals(app.getString(R.string.issue_7_1), text(details, R.id.tv_commonDetails));
        assertEquals(app.getString(R.string.issue_7_1_1), text(details, R.id.tv_commonDetails_1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_commonDetails_1).getVisibility());
    }

    /**
     * Taps on the list held in issues, so setUp must have run; each call builds a new details
     * activity.
     */
    private Activity open(int issue) {
        click(issues.findViewById(issue));
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CommonDetailsActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
