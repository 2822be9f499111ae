package lorrara.lefu.com.lf_ble_sdk.ble.scanner;

/**
 * A Bluetooth LE scanner that reports scales to its handler.
 */
public interface IBluetoothScanner {

    boolean isScanning();

    /**
     * Starts scanning; a timeout of zero or less scans until stopScan.
     */
    void scanLeDevice(long timeout);

    void stopScan();
}
