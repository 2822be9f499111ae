/*
 * Broadcasts a caller-supplied hex string as BLE manufacturer data from this phone. One shared
 * instance holds the context and the last advertiser used. Each startAdvertising call stops the
 * previous broadcast through the same callback object, converts the hex to bytes, builds
 * non-connectable settings with a 5000 ms timeout and a payload without the device name, and then
 * starts advertising. Results arrive asynchronously at the shared callback, which only logs them.
 */
package lorrara.lefu.com.lf_ble_sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.text.TextUtils;

import lorrara.lefu.com.lf_ble_sdk.utils.LogUtil;
import lorrara.lefu.com.lf_ble_sdk.utils.Tools;

public final class BleAdvertiser {
    private Context context;
    /**
     * Set on each start and kept so that the next start can stop the broadcast begun before it. It
     * stays null until the first start with non-empty data.
     */
    private BluetoothLeAdvertiser advertiser;
    private static BleAdvertiser instance = null;
    private BleAdvertiser(Context context) {
        this.context = context;
    }
    /**
     * Only the first call's context is stored; later calls get the same instance whatever context
     * they pass.
     */
    public static BleAdvertiser getInstance(Context cxt) {
        if (instance == null) {
            synchronized (BleAdvertiser.class) {
                if (instance == null)
                    instance = new BleAdvertiser(cxt);
            }
        }
        return instance;
    }

    /**
     * 附带自定义数据
     *
     * @param spanStr 十六进制字符串形式的自定义数据
     */
    public void startAdvertising(String spanStr) {
        // Null or empty data leaves any running broadcast untouched, because this return comes
        // before stopAdvertising.
        if(TextUtils.isEmpty(spanStr))
            return;
        // Starting again with the same callback while a broadcast is still running fails with
        // ADVERTISE_FAILED_ALREADY_STARTED, so the old broadcast is stopped first.
        stopAdvertising();
        byte[] spanData = Tools.hexStringToByteArray(spanStr);
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        advertiser = adapter.getBluetoothLeAdvertiser();
        // A null advertiser means Bluetooth is off or the adapter cannot act as a peripheral. It
        // is only logged, and nothing is started.
        if (advertiser == null) {
            LogUtil.e("the device not support peripheral");
        }
        if (advertiser != null) {
            try {
                // The broadcast is non-connectable with a 5000 ms timeout, so the platform ends it
                // on its own after five seconds even if stopAdvertising is never called.
                advertiser.startAdvertising(buildAdvertiseSettings(false,5000), buildAdvertiseData(spanData),
                        advertiseCallback);
            } catch (Exception e) {
                LogUtil.e("Fail to setup BleService  e-->" + e.getMessage());
            }
        }
    }

    /**
     * 停止广播
     */
    private void stopAdvertising() {
        if (advertiser != null)
            advertiser.stopAdvertising(advertiseCallback);
    }

    /**
     * 广播设置
     *
     * @param mConnectable 连接
     * @param timeoutMills 时长
     */
    private AdvertiseSettings buildAdvertiseSettings(boolean mConnectable, int timeoutMills) {
        AdvertiseSettings.Builder settings = new AdvertiseSettings.Builder()
                // 广播模式
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setConnectable(mConnectable).setTimeout(timeoutMills)
                // 发射功率级别
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        return settings.build();
    }

    /**
     * 广播数据
     *
     * @param spanDeta 厂商自定义数据
     */
    private AdvertiseData buildAdvertiseData(byte [] spanDeta) {
        /**
         * Note: There is a strict limit of 31 Bytes on packets sent over BLE Advertisements.
         * This includes everything put into AdvertiseData including UUIDs, device info, &
         * arbitrary service or manufacturer data. Attempting to send packets over this limit
         * will result in a failure with error code
         * AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE.
         */
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        // The bytes are filed under manufacturer id 0x00FF. That id takes two of the 31 packet
        // bytes, which leaves less room for the hex payload.
        dataBuilder.addManufacturerData(0x00FF, spanDeta);
        // Leaving the name out keeps its bytes from counting against the packet limit.
        dataBuilder.setIncludeDeviceName(false);
        return dataBuilder.build();
    }


    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            LogUtil.e("onStartFailure errorCode=" + errorCode);
            String description="";
            // Known codes get a readable message, logged after the raw code; any other code
            // returns here, so only the number is logged.
            switch (errorCode){
                case ADVERTISE_FAILED_DATA_TOO_LARGE:
                    description="Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes.";
                    break;
                case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                    description="Failed to start advertising because no advertising instance is available.";
                    break;
                case ADVERTISE_FAILED_ALREADY_STARTED:
                    description="Failed to start advertising as the advertising is already started";
                    break;
                case ADVERTISE_FAILED_INTERNAL_ERROR:
                    description="Operation failed due to an internal error";
                    break;
                case ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                    description="This feature is not supported on this platform";
                    break;
                default:
                    return;
            }
            LogUtil.e(description);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingInEffect) {
            super.onStartSuccess(settingInEffect);
            String description="";
            if (settingInEffect != null) {
                description=settingInEffect.toString();
            } else {
                description="onStartSuccess, settingInEffect is null";
            }
            LogUtil.e(description);
        }

    };
}
