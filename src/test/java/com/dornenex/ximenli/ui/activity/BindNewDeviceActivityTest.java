/*
 * Drives the scale-binding screen end to end under Robolectric, with simulated Bluetooth frames
 * fed through helpers from the BLE manager test. setUp turns Bluetooth on, stores a profile for
 * uid u1 and opens the screen the way a first binding is opened. The first test follows one
 * weighing from a live reading, through the save prompt, to the stored scale and body-fat record
 * and the switch to MainActivity. The second sends the same locked frame twice, once advertised
 * and once over the connection, and checks that only one prompt appears.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.LOCKED;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.MAC;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.UNSTABLE;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.acceptConnection;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.advertise;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.bluetoothOn;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.idle;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.notifyFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindNewDeviceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BindNewDeviceActivity bind;

    @Before
    public void setUp() {
        // The reset runs before Bluetooth and the settings are touched, so those writes land on
        // the state the tests read.
        TestSupport.freshProcess();
        bluetoothOn();
        SettingManager settings = SettingManager.getInstance(app);
        settings.setUid("u1");
        settings.setSex(0);
        settings.setAge(28);
        settings.setHeight(165);
        // The first binding, as the profile screen opens it.
        Intent intent = new Intent(app, BindNewDeviceActivity.class).putExtra("isNoUserInfo", true);
        // setup() takes the activity through create, start and resume; the idle call then lets the
        // started screen settle before any frame is advertised.
        bind = Robolectric.buildActivity(BindNewDeviceActivity.class, intent).setup().get();
        idle(200);
    }

    @Test
    public void firstBindingStoresTheScaleAndTheRecordThenOpensTheMainScreen() {
        advertise(UNSTABLE);
        // A frame of the UNSTABLE kind only updates the live text, shown as the weight with a kg
        // suffix.
        assertEquals("64.8kg", ((TextView) bind.findViewById(R.id.tv_scan_context)).getText().toString());
        // The LOCKED frame opens the save prompt, whose text is save_current_weight followed
        // directly by the weight with no space between them.
        advertise(LOCKED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(bind.getString(R.string.save_current_weight) + "65.3kg",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // idle(0) runs the work queued by the confirm click before the database is read.
        idle(0);

        // The scale is stored under MAC with the name "Health Scale" and the current uid, and the
        // first body-fat record for u1 holds the locked 65.3, compared with zero tolerance.
        DeviceInfo scale = DBManager.queryOneDeviceInfo(MAC);
        assertEquals("Health Scale", scale.getName());
        assertEquals("u1", scale.getUid());
        assertEquals(65.3, DBManager.queryBodyFatByUid("u1").get(0).getWeightKg(), 0);
        // The isNoUserInfo extra given to this screen is passed on to MainActivity, and the
        // binding screen finishes itself.
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNoUserInfo", false));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void lockedFramesSentAgainOverTheConnectionAskOnlyOnce() {
        advertise(LOCKED);
        // acceptConnection's result lets notifyFrame deliver the same LOCKED frame over the
        // connection, after it was already advertised.
        notifyFrame(acceptConnection(), LOCKED);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
