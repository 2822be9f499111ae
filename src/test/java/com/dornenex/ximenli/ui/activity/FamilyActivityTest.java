/*
 * Tests the family-member grid: adding a member from the add tile, switching the current user by
 * tapping a tile, and deleting in the mode that tv_tab_et toggles. setUp starts LfServer,
 * registers this test on the default EventBus so String events land in posted, and stores the main
 * user Anna of type 1; tearDown undoes the registration and the server. open builds FamilyActivity
 * with colorTag 1 and keeps its controller for later pause and resume, tile lays the grid out so
 * its view holders exist, and call blocks on an LFApi request until its success body arrives. The
 * deletion test also repeats an edit request until the server refuses it with 4004.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.LfServer;

import static com.dornenex.ximenli.TestSupport.click;
import static com.dornenex.ximenli.ui.activity.UserInfoEditActivityTest.store;
import static com.dornenex.ximenli.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {

    /**
     * Collects each String event posted while this test is registered; the tests look for
     * UPDATE_ADD_DELETE_USER.
     */
    private final List<String> posted = new ArrayList<>();
    private SettingManager settings;
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<FamilyActivity> controller;
    private FamilyActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        LfServer.start(Integer.getInteger("lf.server.port"));
        // Registering before any step means events from every step land in posted; EventBus finds
        // onEvent only because it is public and marked @Subscribe.
        EventBus.getDefault().register(this);
        store(settings, "main", "Anna", 1);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LfServer.stop();
    }

    /**
     * With the default thread mode, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /** Opens the family screen as the personal tab does and lets the grid load. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class).putExtra("colorTag", 1);
        controller = Robolectric.buildActivity(FamilyActivity.class, intent).setup();
        screen = controller.get();
        // Advancing the main looper by 100 ms also runs tasks posted with a delay, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** The tile view with the given id at the grid position. */
    private View tile(int position, int id) {
        RecyclerView grid = screen.findViewById(R.id.family_rcv);
        // The grid has no view holders until it is measured and laid out; the 1080 by 1920 box
        // gives it room to bind the tiles the tests read, so findViewHolderForAdapterPosition
        // finds them.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Sends a request to the server through LFApi and waits for its reply. */
    private static String call(java.util.function.Consumer<StringCallback> request) throws Exception {
        // Only a successful reply fills the slot, and the wait ends only then.
        String[] reply = new String[1];
        request.accept(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                reply[0] = response.body();
            }
        });
        TestSupport.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void addingAMemberFromTheAddTileThenSwitchingUsersInTheGrid() {
        open();
        screen.findViewById(R.id.iv_userAdd).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        // The add tile sends mode 2 in UPDATE_ADD_DELETE_USER, and the edit screen is built from
        // that same intent.
        assertEquals(2, add.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, add).setup().get();
        type(edit, R.id.tv_profilr_name, "Ben");
        click(edit, R.id.tv_user_save);
        assertTrue(edit.isFinishing());
        // After saving in this mode, the current uid points at the new member, Ben.
        assertEquals("Ben", DBManager.queryUserInfoOne(settings.getUid()).getUserName());

        // Pausing and resuming repeats what happens when the user returns from the edit screen,
        // after which the grid has 3 items.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.family_rcv)).getAdapter().getItemCount());
        // Tapping tile 0 makes the main user current again: its uid, name and type go into the
        // settings, the event is posted and the screen finishes.
        tile(0, R.id.iv_family_icon).performClick();

        assertEquals("main", settings.getUid());
        assertEquals("Anna", settings.getUserName());
        assertEquals(1, settings.getUserType());
        assertTrue(posted.contains("UPDATE_ADD_DELETE_USER"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingTheCurrentMemberInChooseModeRemovesItHereAndOnTheServer() throws Exception {
        // Logged in with an email, Ben is stored as type 0, made current and given one body-fat
        // record, so the delete has a user row and a record to remove.
        settings.setLoginStatus(true);
        settings.setEmail("a@b.c");
        store(settings, "ben", "Ben", 0);
        settings.setUid("ben");
        BodyFat record = new BodyFat();
        record.setUid("ben");
        record.setSex(1);
        DBManager.insertBodyFat(record);
        LFApi api = LFApi.getInstance();
        // Ben is registered on the server first, so the delete can be checked there; the reply
        // must contain 200.
        assertTrue(call(cb -> api.addPrimaryUser("ben", "a@b.c", "170", "1", "Ben", "30", "60", "", RuntimeEnvironment.getApplication(), cb)).contains("200"));
        open();
        // tv_tab_et turns on delete mode, which shows the delete icon on Ben's tile at position 1.
        click(screen, R.id.tv_tab_et);
        assertEquals(View.VISIBLE, tile(1, R.id.iv_rcv_family_item).getVisibility());

        tile(1, R.id.iv_rcv_family_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation text quotes the member's name in double quotes.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString().contains("\"Ben\""));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Ben's user row and his body-fat record are gone, and the current uid falls back to main.
        assertNull(DBManager.queryUserInfoOne("ben"));
        assertEquals(0, DBManager.queryBodyFatAll().size());
        assertEquals("main", settings.getUid());
        assertTrue(posted.contains("UPDATE_ADD_DELETE_USER"));
        // The server knows the member no longer: editing it is refused.
        TestSupport.waitFor(() -> call(cb -> api.editUserInfo("ben", "Ben", "1", "170", "60", "30", "", "0",
                screen, cb)).contains("4004"));
    }

    @Test
    public void theMainUserCannotBeDeleted() {
        store(settings, "ben", "Ben", 0);
        open();
        click(screen, R.id.tv_tab_et);
        // The main user's tile keeps its delete icon invisible, and a tap on it opens no dialog.
        assertEquals(View.INVISIBLE, tile(0, R.id.iv_rcv_family_item).getVisibility());
        tile(0, R.id.iv_rcv_family_item).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // A second tap on tv_tab_et leaves delete mode, so Ben's icon is hidden again and both
        // users remain.
        click(screen, R.id.tv_tab_et);
        assertEquals(View.INVISIBLE, tile(1, R.id.iv_rcv_family_item).getVisibility());
        assertEquals(2, DBManager.queryUserInfoCount());
    }
}
