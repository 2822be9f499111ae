/*
 * Scans for supported scales with the older BluetoothAdapter.LeScanCallback API and turns their
 * advertisements into messages on the given handler. Each result takes its name from the device
 * or, if that is empty, from the parsed scan record. It is kept only if the name matches a
 * supported scale name or the name the manager holds. The manager's bind status picks the route:
 * when unbound, any matching scale's broadcast is forwarded; when bound, only the bound address
 * is. The scanning flag and the handler token this link scanLeDevice's timeout to stopScan.
 */
package lorrara.lefu.com.lf_ble_sdk.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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

/**
 * Scan LeDevice
 */
public class BluetoothLeScannerL implements IBluetoothScanner {

    // handler which handles the bluetoothLE messages back
    private final Handler handler;
    /**
     * True only while a scan started here is believed to be running; stopScan and the timeout set
     * it false.
     */
    private boolean scanning = false;
    private BluetoothAdapter bluetoothAdapter;

    public BluetoothLeScannerL(Handler handler, BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler;
        LogUtil.setDebug(false);
    }

    /**
     * Filters scan results down to supported scales and forwards their data to the handler.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String deviceName = device.getName();
            String deviceAddress = device.getAddress();
            String scanRecordHex=Tools.bytes2HexString(scanRecord);
            // When the device object has no name, the name field in the raw advertisement is used
            // instead.
            if(TextUtils.isEmpty(deviceName)&&scanRecord!=null&&scanRecord.length>0){
                deviceName=DataParserUtil.parseAdvertisedData(scanRecord).getName();
            }
            if(TextUtils.isEmpty(deviceName)||TextUtils.isEmpty(deviceAddress))
                return;
            if (!deviceName.equals(BLEConstant.HEALTH_SCALE)&&!deviceName.equals(BLEConstant.LF_SCALE) &&!deviceName.equals(BLEConstant.ENERGY_SCALE)&&!LFBluetoothLeManager.getBleName().equals(deviceName))
                return;
            if(handler==null)
                return;
            // In unbound status, every matching scale's broadcast is forwarded, whatever its
            // address.
            if(!LFBluetoothLeManager.isIsBindStatus()){
                processLegacyBroadcast(deviceName,deviceAddress,scanRecordHex);
            }
            // In bound status, only the bound address goes on. In unbound status, this check only
            // ends the call, because the next branch needs bound status.
            if(!LFBluetoothLeManager.isBind(deviceAddress))
                return;
            if (LFBluetoothLeManager.isIsBindStatus()){
                processScaleBroadcast(deviceName,deviceAddress,scanRecordHex);
            }

        }
    };

    private void processScaleBroadcast(String deviceName, String deviceAddress, String scanRecordHex) {
        String value;
        if(deviceName.equals(BLEConstant.LF_SCALE)){
            value=DataParserUtil.getLFScaleBroadcastData(scanRecordHex);
        }else{
            value=DataParserUtil.getScaleBroadcastData(scanRecordHex);
        }

        // Empty values and the DISABLE_DATA marker are dropped, so no message is sent for them.
        if(TextUtils.isEmpty(value)||value.equals(BLEConstant.DISABLE_DATA))
            return;
        // A locked reading sends the value at once and the device 10 ms later, so the handler sees
        // EXTRA_DATA before FOUND_DEVICE.
        if (DataParserUtil.isLockByBroadcastData(value)) {
            Message msg = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
            msg.obj = value;
            handler.sendMessage(msg);

            Message msg1 = handler.obtainMessage(BLEConstant.STATUS_FOUND_DEVICE);
            Device mDevice = new Device(deviceAddress, deviceName,"", "1.0");
            msg1.obj = mDevice;
            handler.sendMessageDelayed(msg1, 10);
        }else {
            Message msg = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
            msg.obj = value;
            handler.sendMessage(msg);
        }
    }

    /**
     * Uses the same parsing and messages as processScaleBroadcast; only the caller's bind check
     * differs.
     */
    private void processLegacyBroadcast(String deviceName, String deviceAddress, String scanRecordHex) {
        String value;
        if(deviceName.equals(BLEConstant.LF_SCALE)){
            value=DataParserUtil.getLFScaleBroadcastData(scanRecordHex);
        }else{
            value=DataParserUtil.getScaleBroadcastData(scanRecordHex);
        }

        if(TextUtils.isEmpty(value)||value.equals(BLEConstant.DISABLE_DATA))
            return;

        if (DataParserUtil.isLockByBroadcastData(value)) {
            Message msg = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
            msg.obj = value;
            handler.sendMessage(msg);

            Message msg1 = handler.obtainMessage(BLEConstant.STATUS_FOUND_DEVICE);
            Device mDevice = new Device(deviceAddress, deviceName,"", "1.0");
            msg1.obj = mDevice;
            handler.sendMessageDelayed(msg1, 10);
        }else {
            Message msg = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
            msg.obj = value;
            handler.sendMessage(msg);
        }
    }


    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void scanLeDevice(final long timeout) {
        if(scanning)
            return;
        // A timeout of zero or less schedules no stop, so the scan runs until stopScan; a timeout
        // of 10000 stops it at uptime plus 10000 ms. The runnable is tagged with this so that
        // stopScan can cancel it.
        if (timeout > 0) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }, this, SystemClock.uptimeMillis() + timeout);
        }
        // startLeScan reports whether the scan began, so a failed start leaves scanning false and
        // a later call can try again.
        scanning = bluetoothAdapter.startLeScan(leScanCallback);
    }

    @Override
    public void stopScan() {
        // Cancelling the pending timeout first keeps it from firing later and stopping a scan
        // started after this one.
        handler.removeCallbacksAndMessages(this);
        scanning = false;
        bluetoothAdapter.stopLeScan(leScanCallback);
    }
}
