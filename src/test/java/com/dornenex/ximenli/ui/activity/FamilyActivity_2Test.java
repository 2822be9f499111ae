/*
 * Tests the pop-up family grid that the home tab's avatar opens, with main user Anna of type 1 and
 * Ben of type 0 stored in setUp. The grid holds a close tile, the members and an add tile. Tapping
 * a member makes it the current user in the settings, leaves the main uid unchanged, posts
 * UPDATE_ADD_DELETE_USER on EventBus and finishes the pop-up. The add tile starts the profile
 * editor in mode 2 and closes the pop-up; the close tile closes it without changing the current
 * user. posted collects events between the registration in setUp and the unregistration in
 * tearDown.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SettingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dornenex.ximenli.ui.activity.UserInfoEditActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyActivity_2Test {

    private final List<String> posted = new ArrayList<>();
    private SettingManager settings;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        store(settings, "main", "Anna", 1);
        store(settings, "ben", "Ben", 0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /** Opens the pop-up as the home tab's avatar does. */
    private FamilyActivity_2 open() {
        FamilyActivity_2 screen = Robolectric.buildActivity(FamilyActivity_2.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyActivity_2.class)).setup().get();
        // Idling, then measuring and laying out the grid, creates the view holders the tests look
        // up by position.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = screen.findViewById(R.id.family_rcv_2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return screen;
    }

    @Test
    public void tappingAMemberBehindTheCloseTileSwitchesToIt() {
        FamilyActivity_2 screen = open();
        RecyclerView grid = screen.findViewById(R.id.family_rcv_2);
        // The close tile comes first, then Anna, Ben and the add tile.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 2 is Ben, after the close tile at 0 and Anna at 1.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_family_icon).performClick();

        assertEquals("ben", settings.getUid());
        assertEquals("Ben", settings.getUserName());
        assertEquals(0, settings.getUserType());
        // Only the current uid changes; the main uid stays main.
        assertEquals("main", settings.getMainUid());
        assertTrue(posted.contains("UPDATE_ADD_DELETE_USER"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAddTileOpensTheProfileInAddModeAndTheCloseTileCloses() {
        FamilyActivity_2 screen = open();
        screen.findViewById(R.id.iv_userAdd).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(2, add.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        assertTrue(screen.isFinishing());

        // A second pop-up is built because the first one has already finished.
        FamilyActivity_2 other = open();
        other.findViewById(R.id.iv_delete).performClick();
        assertTrue(other.isFinishing());
        // The close tile leaves the current uid at main.
        assertEquals("main", settings.getUid());
    }
}
