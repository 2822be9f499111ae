/*
 * Static facade the app uses to drive the scale SDK. init stores the context and sets up
 * BluetoothLeContext. registerBLE requests location permissions, then either binds
 * BluetoothLeService and registers gattReceiver or asks for Bluetooth to be turned on;
 * unregisterBLE undoes the binding and registration. Service broadcasts become listener.dealData
 * calls with a status code: 0 on disconnect or data while not connected, 1 connecting, 2
 * connected, data while connected or device info, and 3 services discovered. All state is static,
 * and startBleScan, stopBleScan and disconnect do nothing before onServiceConnected sets
 * bleService.
 */
package lorrara.lefu.com.lf_ble_sdk.ble;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;
import lorrara.lefu.com.lf_ble_sdk.dataParser.Device;
import lorrara.lefu.com.lf_ble_sdk.permissionManager.PermissionCallback;
import lorrara.lefu.com.lf_ble_sdk.permissionManager.PermissionManager;
import lorrara.lefu.com.lf_ble_sdk.utils.LogUtil;
import lorrara.lefu.com.lf_ble_sdk.utils.Tools;

import java.util.List;

/**
 * 蓝牙模块管理类，功能包括：连接蓝牙、数据处理等
 */
public final class LFBluetoothLeManager {
    private static Context appContext;

    private static LFBluetoothLeManager instance;
    private static BluetoothLeService bleService;
    /**
     * Single listener; setOnIBluetoothLeListener replaces any earlier one.
     */
    private static IBluetoothLeListener listener;
    /**
     * Set by bindAndRegister and cleared by unregisterBLE or a permission denial; it keeps
     * unregisterBLE from undoing a registration twice.
     */
    private static boolean registered;
    private static String bleName = "";
    /**
     * Last device from a DEVICE_INFO_DATA broadcast; null until then, so connecting and connected
     * callbacks may carry null.
     */
    private static Device device;
    private static boolean connected;
    private static List<String> bindList;
    private static boolean bindStatus;
    //服务连接

    private static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bleService = ((BluetoothLeService.LocalBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Runs only when the connection to the service is lost unexpectedly, not on
            // unbindService.
            bleService.disconnect();
            bleService.stopBleScan();
            bleService = null;
        }
    };
    //获取服务广播返回的数据
    private static BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BLEConstant.ACTION_GATT_DISCONNECTED.equals(action)) {
                connected = false;
                if (listener != null) {
                    // A disconnect is reported with no device.
                    listener.dealData("", null, 0);
                }
            }
            if (BLEConstant.ACTION_GATT_CONNECTING.equals(action)) {
                connected = false;
                if (listener != null) {
                    listener.dealData("", device, 1);
                }
            } else if (BLEConstant.ACTION_GATT_CONNECTED.equals(action)) {
                connected = true;
                if (listener != null) {
                    listener.dealData("",device, 2);
                }
                // Waits 1.5 s after connected before the device-info write and read. bleService is
                // read when the delay expires, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.startDeviceInfoIndicate();
                    }
                }, 1500);

            } else if (BLEConstant.ACTION_DATA_AVAILABLE.equals(action)) {

                String strValue = intent.getStringExtra(BLEConstant.ACTION_EXTRA_DATA);
                if (listener != null) {
                    // For example, a notification arriving after a disconnect broadcast reaches
                    // the listener with status 0; one arriving after connected reaches it with
                    // status 2.
                    if (connected) {
                        listener.dealData(strValue, device, 2);
                    } else {
                        listener.dealData(strValue, device, 0);
                    }
                }
            } else if (BLEConstant.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // Services are discovered only on a connected link.
                connected = true;
                if (listener != null) {
                    listener.dealData("", device, 3);
                }

            } else if (BLEConstant.DEVICE_INFO_DATA.equals(action)){
                connected = true;
                // Both found-device scan results and device-info reads arrive under this action;
                // either way, device is replaced and connected is set to true.
                device = intent.getParcelableExtra(BLEConstant.DEVICE_INFO_DATA);
                if (listener != null) {
                    listener.dealData("", device, 2);
                }
            }

        }
    };

    //单例创建模式
    private LFBluetoothLeManager() {
    }
    public static LFBluetoothLeManager getInstance() {
        if (instance == null) {
            synchronized (LFBluetoothLeManager.class) {
                if (instance == null) {
                    instance = new LFBluetoothLeManager();
                }
            }
        }
        return instance;
    }
    public static void init(Context context) {
        appContext = context;
        // Replaces any existing instance, while the state held in static fields is kept.
        instance = new LFBluetoothLeManager();
        //初始化蓝牙
        BluetoothLeContext.getInstance().initialize(context);
        //设置Debug模式
        LogUtil.setDebug(false);
    }


    private static void openBluetooth(Activity activity) {
        BluetoothLeContext.getInstance().openBLE(activity);

    }
    public static void disconnect() {
        if (bleService == null) {
            return;
        }
        bleService.disconnect();

    }

    private static void bindAndRegister(){
        registered = true;
        final Intent gattServiceIntent = new Intent(appContext, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed. ret tells whether the bind was accepted
        // and reaches the listener through onAllGranted. bleService is filled later, in
        // onServiceConnected.
        boolean ret = appContext.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Android 13 adds the exported flag. NOT_EXPORTED accepts only this app's broadcasts,
        // matching setPackage on the service side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(gattReceiver, Tools.makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(gattReceiver, Tools.makeGattUpdateIntentFilter());
        }
        if (listener != null) {
            listener.onAllGranted(ret);
        }
    }

    public static String getBleName() {
        return bleName;
    }
    public static Context getContext() {
        return appContext;
    }

    public static boolean isBind(String mac){
        // Exact, case-sensitive match against the list given to setBind; false when no list is set
        // or it is empty.
        if (bindList == null || bindList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < bindList.size(); i++) {
            String address = bindList.get(i);
            if (address.equals(mac)) {
                return true;
            }
        }
        return false;

    }
    public static boolean isBluetoothOn() {
        return BluetoothLeContext.getInstance().isBluetoothOn();
    }

    public static boolean isIsBindStatus() {
        return bindStatus;
    }

    public static void registerBLE(final Activity activity) {
        // Above API 22, location permissions are requested at run time because BLE scanning needs
        // them; the result decides between binding and asking to turn Bluetooth on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            PermissionManager.with(activity).permissions("android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION").request(new PermissionCallback() {
                @Override
                public void onGranted() {
                    if(isBluetoothOn()){//检测蓝牙状态
                        //如果蓝牙已打开，就绑定服务和注册广播
                        bindAndRegister();
                    }else{
                        // Nothing binds the service after the enable request, so registerBLE must
                        // be called again once Bluetooth is on.
                        openBluetooth(activity);
                    }
                }
                @Override
                public void onDenied(List<String> deniedList, List<String> repeatDeniedList) {
                    registered = false;
                }
            });
        }else{
            if(isBluetoothOn()){
                bindAndRegister();
            }else{
                openBluetooth(activity);
            }
        }

    }

    public static void setBind(List<String> list) {
        LFBluetoothLeManager.bindList = list;
    }

    public static void setBindStatus(boolean status) {
        LFBluetoothLeManager.bindStatus = status;
    }

    public static void setBleName(String bleName) {
        LFBluetoothLeManager.bleName = bleName;
    }

    public static void setOnIBluetoothLeListener(IBluetoothLeListener newListener) {
        listener = newListener;
    }
    public static void startBleScan() {
        if (bleService == null) {
            return;
        }
        bleService.startBleScan();

    }
    public static void stopBleScan() {
        if (bleService == null) {
            return;
        }
        bleService.stopBleScan();
    }


    //单位转换
    public static void unitConvert(int unit, Device device) {

        // A device without a name is ignored.
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return;
        }
        // LF_SCALE devices are never connected by the service, so they get the command through BLE
        // advertising instead of a GATT write. Units 0, 1 and 2 map to codes 00, 01 and 03; any
        // other unit advertises an empty string.
        if (device.getName().equals(BLEConstant.LF_SCALE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String data = "";
                if (unit == 0) {
                    data = Tools.sendScaleData(device.getMacAddress(), "00");
                } else if (unit == 1) {
                    data = Tools.sendScaleData(device.getMacAddress(), "01");
                } else if (unit == 2) {
                    data = Tools.sendScaleData(device.getMacAddress(), "03");
                }
                BleAdvertiser.getInstance(appContext).startAdvertising(data);

            }
        }else{
            if (bleService == null) {
                return;
            }
            // Other devices get the command written over the open GATT link, with unit passed on
            // as the command type.
            bleService.unitConvert(unit);
        }

    }
    /**
     * Does nothing unless bindAndRegister has run since the last call.
     */
    public static void unregisterBLE() {
        if (registered) {
            // Clearing the flag first keeps a second call from unregistering again, which would
            // make unregisterReceiver throw.
            registered = false;
            if (gattReceiver != null) {
                appContext.unregisterReceiver(gattReceiver);
            }
            if (serviceConnection != null) {
                appContext.unbindService(serviceConnection);
            }
        }
    }
}
