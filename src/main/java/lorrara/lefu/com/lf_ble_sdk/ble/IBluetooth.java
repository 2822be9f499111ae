package lorrara.lefu.com.lf_ble_sdk.ble;

import android.app.Activity;

/**
 * Bluetooth operations offered by BluetoothLeService.
 */
public interface IBluetooth {

    /** Starts a Gatt connection to the device with this address. */
    void connect(String address);

    /** Returns the connection state: 257 disconnected, 258 connected, 259 connecting. */
    int connectStatus(int status);

    void disconnect();

    /** True when the Bluetooth adapter is on. */
    boolean isOpened();

    /** True when the hardware supports Bluetooth LE. */
    boolean isSupport();

    /** Asks the user to turn Bluetooth on (request code 2001). */
    void openBle(Activity activity);

    void startBleScan();

    void stopBleScan();
}
