/*
 * Checks the list of bound scales and unbinding against a local LfServer started on the port from
 * the lf.server.port system property. setUp logs uid u1 in with an email and binds two scales on
 * the server through LFApi, waiting for the reply before any test runs. The test lets MainActivity
 * load those scales into the database, reaches the binding screen from the personal tab, confirms
 * an unbind of the first row, and then checks the list, the database and the server's own listing.
 * It ends by checking the intent the add button sends; tearDown stops the server after each test.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LfServer;

import static com.dornenex.ximenli.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingDeviceActivityTest {
    /**
     * The same email goes into the bound rows, the login settings and the later loadDeviceInfo
     * lookup.
     */
    private static final String EMAIL = "ann@mail.example";
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        LfServer.start(Integer.getInteger("lf.server.port"));
        app = RuntimeEnvironment.getApplication();
        SettingManager settings = SettingManager.getInstance(app);
        settings.setUid("u1");
        settings.setEmail(EMAIL);
        settings.setLoginStatus(true);
        // One JSON array with two CF scales, AA:01 and AA:02, sent as a single bindDevice body.
        String rows = "[{\"name\":\"Scale AA:01\",\"address\":\"AA:01\",\"scaleType\":\"CF\",\"email\":\"" + EMAIL + "\"},"
                + "{\"name\":\"Scale AA:02\",\"address\":\"AA:02\",\"scaleType\":\"CF\",\"email\":\"" + EMAIL + "\"}]";
        // The one-element array lets the anonymous callback hand back the reply body; waiting for
        // it to be non-null keeps setUp from returning before the server holds both scales.
        String[] bound = new String[1];
        LFApi.getInstance().bindDevice(rows, app, reply(bound));
        TestSupport.waitFor(() -> bound[0] != null);
    }

    @After
    public void tearDown() {
        LfServer.stop();
    }

    @Test
    public void listsTheScalesAndAConfirmedUnbindRemovesOneHereAndOnTheServer() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The database fills after MainActivity starts, so the wait for exactly two rows keeps the
        // list checks below from running too early.
        TestSupport.waitFor(() -> DBManager.queryDeviceInfoAll().size() == 2);
        click(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.ll_2_binding));
        Intent next = shadowOf(app).getNextStartedActivity();
        BindingDeviceActivity screen = Robolectric.buildActivity(BindingDeviceActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_binding);
        assertEquals(2, list.getChildCount());
        // Rows follow the bound order: position 1 is AA:02, so the unbind below hits AA:01.
        assertEquals("Scale AA:02", ((TextView) list.getChildAt(1).findViewById(R.id.tv_ble_deviceName)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.tv_unAndbiding));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation text names the address of the row that was tapped.
        assertTrue(((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString().contains("AA:01"));
        click(ask.findViewById(R.id.tv_dialog_confirm));
        // The success toast marks the end of the server call; the adapter and database checks
        // after it rely on that.
        TestSupport.waitFor(() -> app.getString(R.string.uBindSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DBManager.queryDeviceInfoAll().size());
        assertEquals("AA:02", DBManager.queryDeviceInfoAll().get(0).getAddress());
        String[] listed = new String[1];
        // Re-reading the listing from the server shows the unbind reached it and not only the
        // local database.
        LFApi.getInstance().loadDeviceInfo(EMAIL, app, reply(listed));
        TestSupport.waitFor(() -> listed[0] != null);
        assertTrue(listed[0].contains("AA:02"));
        assertFalse(listed[0].contains("AA:01"));

        click(screen.findViewById(R.id.tv_add_device));
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the binding screen with BIND_SCALE set to true, not the
        // isNoUserInfo extra used for a first binding.
        assertTrue(add.getBooleanExtra("BIND_SCALE", false));
    }

    /**
     * Only a successful reply writes the slot; a failed request leaves it null, so a wait on it
     * does not end on a reply.
     */
    private static StringCallback reply(final String[] into) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                into[0] = response.body();
            }
        };
    }
}
