/*
 * Keeps one process-wide Bluetooth manager and adapter for callers that do not use the service.
 * initialize must run first to fill them from a Context. After that, isBluetoothOn reads the
 * adapter's enabled state, and openBLE asks the user to turn Bluetooth on through the system
 * enable dialog. Until initialize succeeds the adapter is null, so isBluetoothOn reports false and
 * openBLE shows the dialog whenever the LE feature exists.
 */
package lorrara.lefu.com.lf_ble_sdk.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;

public class BluetoothLeContext {
    private static BluetoothLeContext instance;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;

    private BluetoothLeContext() {

    }
    private boolean hasBluetoothLeFeature(Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static BluetoothLeContext getInstance() {
        if (instance == null) {
            synchronized (BluetoothLeContext.class) {
                if (instance == null) {
                    instance = new BluetoothLeContext();
                }
            }
        }
        return instance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    /**
     * Reuses a manager obtained earlier but fetches the adapter again on each call. Returns false
     * when either system lookup gives null; in that case the adapter stays null if the manager has
     * none.
     */
    public boolean initialize(Context context) {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager)
                    context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    public boolean isBluetoothOn() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public void openBLE(Activity activity) {
        if (hasBluetoothLeFeature(activity)) {
            // A null adapter, from initialize not being called or failing, is treated as Bluetooth
            // off, so the dialog is requested. Its result comes back to the activity's
            // onActivityResult under REQUEST_ENABLE_BT.
            if (bluetoothAdapter == null || (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())) {
                //request enable BT
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, BLEConstant.REQUEST_ENABLE_BT);

            }
        }
    }

}
