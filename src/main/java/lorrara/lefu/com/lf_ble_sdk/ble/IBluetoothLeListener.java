package lorrara.lefu.com.lf_ble_sdk.ble;

import lorrara.lefu.com.lf_ble_sdk.dataParser.Device;

/**
 * Receives what LFBluetoothLeManager gets from the Bluetooth service.
 */
public interface IBluetoothLeListener {

    /**
     * A scale frame (hex string, empty for pure state changes) with the last known device.
     *
     * @param status 0 disconnected, 1 connecting, 2 connected, 3 services discovered
     */
    void dealData(String data, Device device, int status);

    /**
     * Called once the service is bound, with the result of bindService.
     */
    void onAllGranted(boolean allGranted);
}
