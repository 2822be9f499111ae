/*
 * Tests MainActivity's weighing flow against a simulated Bluetooth scale driven by the helpers and
 * frames of LFBluetoothLeManagerTest. tapScale brings the app to the state a user reaches on first
 * start: an optional bound scale in DeviceInfo, location permission denied and then granted on
 * request, and a tap on the scale button. Advertised frames then update the popup's weight text,
 * and a locked reading closes the popup and stores a BodyFat row for the profile set in setUp:
 * user u1, sex 1, age 30, height 175 cm.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.LB_COMMAND;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.LOCKED;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.MAC;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.UNSTABLE;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.acceptConnection;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.advertise;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.bluetoothOn;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.idle;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.notifyFrame;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingManager settings;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // Bluetooth is switched on in the simulated adapter before any activity is built.
        bluetoothOn();
        settings = SettingManager.getInstance(app);
        settings.setUid("u1");
        settings.setSex(1);
        settings.setAge(30);
        settings.setHeight(175);
    }

    private PopupWindow tapScale(boolean bound) {
        if (bound) {
            DeviceInfo scale = new DeviceInfo();
            scale.setUid("u1");
            // The stored scale uses the same MAC constant as the Bluetooth helpers.
            scale.setAddress(MAC);
            scale.setName("Health Scale");
            DBManager.insertDeviceInfo(scale);
        }
        // As on a first start: location not granted yet.
        shadowOf(app).denyPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle(0);
        // The user allows the location permission the app asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle(0);
        // Without a bound scale this tap starts the binding screen, and the returned popup is not
        // used.
        main.findViewById(R.id.iv_scale).performClick();
        idle(0);
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void weighingOnTheBoundScaleShowsTheWeightAndStoresTheRecord() {
        PopupWindow popup = tapScale(true);
        TextView weight = popup.getContentView().findViewById(R.id.tv_weight_kg);
        assertTrue(popup.isShowing());

        advertise(UNSTABLE);
        // An unstable reading only updates the weight shown.
        assertEquals("64.8kg", weight.getText().toString());
        advertise(LOCKED);

        // The locked reading replaces it and closes the popup.
        assertEquals("65.3kg", weight.getText().toString());
        assertFalse(popup.isShowing());
        List<BodyFat> rows = DBManager.queryBodyFatByUid("u1");
        assertEquals(1, rows.size());
        BodyFat row = rows.get(0);
        assertEquals(65.3, row.getWeightKg(), 0);
        // BMI is weight over height squared: 65.3 / 1.75² = 65.3 / 3.0625 ≈ 21.32, stored as 21.3.
        assertEquals(21.3, row.getBmi(), 0);
        assertEquals(500, row.getImpedance());
        assertEquals("CF", row.getScaleType());
        assertTrue(row.getFat() > 0 && row.getMuscleKg() > 0);
    }

    @Test
    public void clothesWeightIsTakenOffWhenSet() {
        // With the clothes setting on, 1.5 kg is subtracted from each reading: 64.8 shows as 63.3
        // and 65.3 as 63.8.
        SPUtils.put(app, "isToStatus", true);
        SPUtils.put(app, "weight", "1.5");
        TextView weight = tapScale(true).getContentView().findViewById(R.id.tv_weight_kg);

        advertise(UNSTABLE);
        assertEquals("63.3kg", weight.getText().toString());
        advertise(LOCKED);
        assertEquals("63.8kg", weight.getText().toString());
        // The stored record holds the reduced weight as well.
        assertEquals(63.8, DBManager.queryBodyFatByUid("u1").get(0).getWeightKg(), 0);
    }

    @Test
    public void scaleButtonWithoutABoundScaleOpensBinding() {
        tapScale(false);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("BIND_SCALE", false));
    }

    @Test
    public void scaleInAnotherUnitGetsTheUsersUnitOnceConnected() {
        // Unit 1 means pounds here, as the "lb" suffix below shows.
        settings.setWeightUnit(1);
        PopupWindow popup = tapScale(true);

        // Both readings are advertised before any connection, and the popup already shows pounds.
        advertise(UNSTABLE, LOCKED);
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_weight_kg)).getText().toString().endsWith("lb"));
        BluetoothGatt gatt = acceptConnection();
        // Once connected, a locked frame on the notification path makes the app write the command
        // that gives the scale the user's unit.
        notifyFrame(gatt, LOCKED);

        assertEquals(LB_COMMAND, written(gatt));
    }
}
