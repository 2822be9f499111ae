package lorrara.lefu.com.lf_ble_sdk.ble.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManager;
import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;
import lorrara.lefu.com.lf_ble_sdk.dataParser.DataParserUtil;
import lorrara.lefu.com.lf_ble_sdk.dataParser.Device;
import lorrara.lefu.com.lf_ble_sdk.utils.LogUtil;
import lorrara.lefu.com.lf_ble_sdk.utils.Tools;

import java.util.List;

/**
 * 5.0及以上版本
 * Scan LeDevice
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BluetoothLeScannerH implements IBluetoothScanner {

    // handler which handles the bluetoothLE messages back
    private final Handler handler;
    /**
     * This only reflects this class's own start, stop and timeout calls and a failed start.
     */
    private boolean scanning = false;
    // android bluetoothLE scanner AOU which is used for doing the LE-scan
    private BluetoothLeScanner leScanner;
    // android settings which allows you to set some options on your scans (like tx, callback-duration, etc ...)
    private ScanSettings scanSettings;

    public BluetoothLeScannerH(Handler handler, BluetoothAdapter bluetoothAdapter) {
        this.leScanner = bluetoothAdapter.getBluetoothLeScanner();
        this.handler = handler;
        // Low-latency mode scans on its own, and every advertisement is reported, so a scale's
        // successive readings all arrive (first-match needs filters and reports a scale once).
        // Report delay 0 delivers results one by one through onScanResult, not in batches.
        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setReportDelay(0)
                .build();
        // This switches LogUtil debug output off each time a scanner is constructed.
        LogUtil.setDebug(false);
    }

    /**
     * Filters scan results down to supported scales and forwards their data to the handler.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // now as we've got data we need to turn that into the right format
            BluetoothDevice device = result.getDevice();
            String deviceName = device.getName();
            String deviceAddress = device.getAddress();
            // The hex form of the raw scan record is what the broadcast parser reads.
            String scanRecordHex= Tools.bytes2HexString(result.getScanRecord().getBytes());
            // When the system has no cached name, the name is parsed from the advertisement bytes
            // instead.
            if(TextUtils.isEmpty(deviceName)&& result.getScanRecord().getBytes()!=null&& result.getScanRecord().getBytes().length>0){
                deviceName=DataParserUtil.parseAdvertisedData(result.getScanRecord().getBytes()).getName();
            }
            if(TextUtils.isEmpty(deviceName)||TextUtils.isEmpty(deviceAddress))
                return;

            // Only these two fixed names, or the name configured in LFBluetoothLeManager, pass
            // this check. "Energy Scale" is not accepted here, unlike in BluetoothLeScannerL.
            if (!deviceName.equals(BLEConstant.HEALTH_SCALE)&& !deviceName.equals(BLEConstant.LF_SCALE)&&!LFBluetoothLeManager.getBleName().equals(deviceName))
                return;

            if(handler!=null){
                // A bound address only produces a device message. For an unbound address, its
                // broadcast payload is parsed.
                if(LFBluetoothLeManager.isBind(deviceAddress)){
                    sendDeviceMessage(deviceName, deviceAddress);
                }else{
                    handleBroadcast(scanRecordHex, deviceName, deviceAddress);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            scanning = false;

        }
    };


    private void sendDeviceMessage(String name, String address){
        Message msg=handler.obtainMessage(BLEConstant.STATUS_FOUND_DEVICE);
        Device mDevice = new Device(address, name, "","1.0");
        msg.obj=mDevice;
        handler.sendMessage(msg);
    }

    /**
     * An all-zero payload is dropped. An empty payload falls back to a device message. A locked
     * reading sends 260 with the data, then 261 with the device 10 ms later, so on this handler
     * the data always arrives first.
     */
    private void handleBroadcast(String scanRecordHex, String name, String address){
        String value= name.equals(BLEConstant.LF_SCALE) ? DataParserUtil.getLFScaleBroadcastData(scanRecordHex) : DataParserUtil.getScaleBroadcastData(scanRecordHex);
        if(value.equals(BLEConstant.DISABLE_DATA))
            return;
        if(!TextUtils.isEmpty(value)) {
            if (DataParserUtil.isLockByBroadcastData(value)) {
                Message msg = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
                msg.obj = value;
                handler.sendMessage(msg);

                Message msg1 = handler.obtainMessage(BLEConstant.STATUS_FOUND_DEVICE);
                Device mDevice = new Device(address, name, "","1.0");
                msg1.obj = mDevice;
                handler.sendMessageDelayed(msg1, 10);
            }else {
                Message msg = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
                msg.obj = value;
                handler.sendMessage(msg);
            }
        }else{
            sendDeviceMessage(name, address);
        }
    }


    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void scanLeDevice(final long timeout) {
        // Calls made while scanning are ignored, so the first call's timeout stays in effect.
        if(scanning)
            return;
        // A timeout of zero or less scans until stopScan is called.
        if (timeout > 0) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    leScanner.stopScan(scanCallback);
                }
            }, this, SystemClock.uptimeMillis() + timeout);
        }
        scanning = true;
        leScanner.startScan(null, scanSettings, scanCallback);
    }

    @Override
    public void stopScan() {
        handler.removeCallbacksAndMessages(this);
        scanning = false;
        leScanner.stopScan(scanCallback);
    }


}
