/*
 * Bound Android service that owns the single GATT client link to a scale. Scan results,
 * notifications and connection changes arrive on Bluetooth threads and are posted to
 * ServiceHandler. They leave as package-limited broadcasts (connecting, connected, disconnected,
 * services discovered, data available, device info) for the manager's receiver. A connect runs
 * connectDevice, then onConnectionStateChange starts service discovery. onServicesDiscovered then
 * enables FFF4 notifications and caches FFF1 as the write target used by unitConvert.
 * connectionState, bluetoothGatt and characteristic are written both by the GATT callbacks and by
 * the public methods.
 */
package lorrara.lefu.com.lf_ble_sdk.ble;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import lorrara.lefu.com.lf_ble_sdk.ble.scanner.BluetoothLeScannerL;
import lorrara.lefu.com.lf_ble_sdk.ble.scanner.IBluetoothScanner;
import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;
import lorrara.lefu.com.lf_ble_sdk.dataParser.DataParserUtil;
import lorrara.lefu.com.lf_ble_sdk.dataParser.Device;
import lorrara.lefu.com.lf_ble_sdk.utils.LogUtil;
import lorrara.lefu.com.lf_ble_sdk.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.UUID;

/*
    使用Gatt连接蓝牙设备管理设备连接、断开、数据接收、状态广播
 */
public class BluetoothLeService extends Service implements IBluetooth {

    /**
     * Current client link; replaced on each connectDevice and set to null only in closeGatt.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Write characteristic found after service discovery; while it is null, unitConvert returns
     * without writing.
     */
    private BluetoothGattCharacteristic characteristic;
    private BluetoothManager bluetoothManager;

    /**
     * Created only once the adapter is enabled; while null, scan start and stop do nothing.
     */
    private IBluetoothScanner scanner;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Address of the last connect that reached the connecting state; connectDevice compares it to
     * decide whether to call connect() on the new client.
     */
    private String deviceAddress;
    // 257 断开, 258 已连接, 259 连接中
    private int connectionState = BLEConstant.STATE_DISCONNECTED;
    private final IBinder binder = new LocalBinder();
    /**
     * Built when the service object is constructed, so it runs on that thread's looper, the main
     * thread for services.
     */
    private ServiceHandler handler = new ServiceHandler(this);

    /**
     * Gatt客户端回调(连接状态改变回调、读写数据回调)
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Each notification goes through the handler as message 260, which broadcasts
        // ACTION_DATA_AVAILABLE once, as it does for scanned data.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Converts the raw bytes to hex text on the Bluetooth callback thread, so only a
            // String is handed to the handler.
            String strValue = Tools.bytes2HexString(characteristic.getValue());

            Message message = handler.obtainMessage(BLEConstant.STATUS_EXTRA_DATA);
            message.obj = strValue;
            handler.sendMessage(message);


        }

        // Every completed read is treated as the device-info reply, whatever the status or
        // characteristic. The only read issued here is the device-info read (see
        // startDeviceInfoIndicate).
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            broadcastDeviceInfo(characteristic, gatt.getDevice());
        }

        // The link takes one request at a time, so the device-info read is issued once its
        // write has completed.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // Writes to any other characteristic, such as the unitConvert commands on FFF1, get no
            // follow-up.
            if (characteristic.getUuid().equals(UUID.fromString(BLEConstant.DEVICE_INFO_CHARACTER_UUID))) {
                gatt.readCharacteristic(characteristic);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A non-success status, or any new state other than connected, including
            // disconnecting, is handled as a lost link.
            if ((status == BluetoothGatt.GATT_SUCCESS)
                    && (newState == BluetoothProfile.STATE_CONNECTED)) {
                bluetoothGatt.discoverServices();
            } else {
                // Tears the link down. refreshGatt drops the cached service table through the
                // hidden refresh method and closes the client. The handler message then stops any
                // scan, and listeners get ACTION_GATT_DISCONNECTED.
                connectionState = BLEConstant.STATE_DISCONNECTED;
                refreshGatt(gatt);
                gatt.disconnect();
                gatt.close();
                Message message = handler.obtainMessage(BLEConstant.STATE_DISCONNECTED);
                handler.sendMessage(message);
                broadcastAction(BLEConstant.ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure nothing is broadcast, and connectionState stays at connecting.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction(BLEConstant.ACTION_GATT_SERVICES_DISCOVERED);
                // Enabling FFF4 notifications is also what marks the link connected; see
                // setCharacteristicNotify.
                setCharacteristicNotify(BLEConstant.STAFIX_FFF4, true);
                // Cached for unitConvert; stays null if the device has no FFF1, and unitConvert
                // then sends nothing.
                characteristic = DataParserUtil.getCharacteristic(bluetoothGatt.getServices(), BLEConstant.STAFIX_FFF1);
            }
        }
    };

    /**
     * Creates the scanner on first use if Bluetooth has been turned on since onCreate; if it is
     * still off, returns without scanning. startBleScan passes -1 as the period.
     */
    private void startScanning(long period) {
        if (scanner == null && isBluetoothEnabled()) {
            createScanner();
        }
        if (scanner == null) {
            return;
        }
        scanner.scanLeDevice(period);
    }

    private void requestBluetoothEnable(Activity activity) {
        if (!isBleSupported()) {
            return;
        }
        // A null adapter, from initBluetooth failing, counts as off.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            //request enable BT
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, BLEConstant.REQUEST_ENABLE_BT);
        }
    }
    /**
     * refresh is not public API, so it is called by reflection. A failure is only logged, and the
     * client is still closed.
     */
    private void refreshGatt(BluetoothGatt gatt){
        if (gatt != null) {
            gatt.disconnect();
            try {
                BluetoothGatt.class.getMethod("refresh").invoke(gatt);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            gatt.close();
        }

    }
    private void broadcastDeviceInfo(BluetoothGattCharacteristic characteristic, BluetoothDevice bluetoothDevice) {
        // The value bytes are read as UTF-8 text and parsed by DataParserUtil.getDeviceInfo. The
        // Device sent carries the link's address and name with version text 1.0. An encoding
        // exception only logs, and nothing is broadcast.
        String temp = null;
        try {
            temp = new String(characteristic.getValue(), "utf-8");
            String deviceInfo = DataParserUtil.getDeviceInfo(temp);
            Intent intent = new Intent(BLEConstant.DEVICE_INFO_DATA);
            intent.setPackage(getPackageName());
            intent.putExtra(BLEConstant.DEVICE_INFO_DATA,new Device(bluetoothDevice.getAddress(),bluetoothDevice.getName(),deviceInfo,"1.0"));
            sendBroadcast(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        // setPackage limits each broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastData(final String action, String strValue) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra(BLEConstant.ACTION_EXTRA_DATA, strValue);
        sendBroadcast(intent);
    }
    /**
     * 设置蓝牙特征的通知
     *
     * @param  characteristic 特征
     * @param enabled 如果为true，启用通知.
     */
    private void setCharacteristicNotify(String characteristic, boolean enabled) {
        // Runs only after discovery, so the services list is filled; without a link or adapter it
        // does nothing.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        BluetoothGattCharacteristic gattCharacteristic = DataParserUtil.getCharacteristic(bluetoothGatt.getServices(), characteristic);
        if (gattCharacteristic == null) {
            return;
        }

        // The local enable only routes notifications to the callback; the descriptor write is what
        // tells the peripheral to start sending.
        bluetoothGatt.setCharacteristicNotification(gattCharacteristic, enabled);
        BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(UUID.fromString(BLEConstant.CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor != null) {
            // setValue only stores the bytes locally and reports whether that worked, so connected
            // is declared without waiting for the descriptor write to complete. If the descriptor
            // is missing, the state stays at connecting.
            boolean descriptorStatus = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            bluetoothGatt.writeDescriptor(descriptor);
            if (descriptorStatus) {

                connectionState = BLEConstant.STATE_CONNECTED;
                broadcastAction(BLEConstant.ACTION_GATT_CONNECTED);
                Message message = handler.obtainMessage(BLEConstant.STATE_CONNECTED);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 初始化适配器
     */
    private boolean initBluetooth() {
        // Same lookup as BluetoothLeContext.initialize, but done on the service's own context.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager)
                    getSystemService(Context.BLUETOOTH_SERVICE);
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

    private boolean isBleSupported() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }


    private boolean connectDevice(String address) {
        // Returns false without touching state when the address is empty or there is no adapter.
        // getRemoteDevice throws IllegalArgumentException for an address not in the
        // colon-separated hex form.
        if (TextUtils.isEmpty(address) || bluetoothAdapter == null) {
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // autoConnect false makes a direct connection attempt that fails on timeout instead of
        // waiting in the background. A client still open from an earlier connect is closed first.
        closeGatt();
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        if ((bluetoothAdapter == null) || (address == null)) {
            return false;
        }


        // When the address matches the previous connect, connect() is also called on the newly
        // opened client and its result is returned, without broadcasting connecting or changing
        // connectionState. For example, connecting twice to the same address broadcasts
        // ACTION_GATT_CONNECTING only the first time.
        if ((deviceAddress != null) && address.equals(deviceAddress)
                && (bluetoothGatt != null)) {
            if (bluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }
        connectionState = BLEConstant.STATE_CONNECTING;
        broadcastAction(BLEConstant.ACTION_GATT_CONNECTING);

        deviceAddress = address;
        return true;

    }


    private boolean isBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Only requests a disconnect. The client is closed later, in onConnectionStateChange, when the
     * disconnected state arrives.
     */
    private void disconnectGatt() {
        if ((bluetoothAdapter == null) || (bluetoothGatt == null)) {
            return;
        }
        bluetoothGatt.disconnect();

    }

    /**
     * Disconnects and closes without waiting for a callback, then clears the field so the next
     * connect opens a new client.
     */
    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }
    private void stopScan(){
        if (scanner == null) {
            return;
        }
        scanner.stopScan();
    }
    private void createScanner() {
        // Shares the service handler, whose STATUS_FOUND_DEVICE case expects a Device in
        // message.obj.
        scanner = new BluetoothLeScannerL(handler,bluetoothAdapter);

    }

    @Override
    public void connect(final String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        connectDevice(address);
    }
    @Override
    public int connectStatus(int status) {
        return connectionState;
    }



    @Override
    public void disconnect() {
        disconnectGatt();
    }
    public boolean isConnected() {
        // True from setCharacteristicNotify marking the link connected until a disconnect
        // callback.
        return connectionState == BLEConstant.STATE_CONNECTED;
    }

    @Override
    public boolean isOpened() {
        return isBluetoothEnabled();
    }

    @Override
    public boolean isSupport() {
        return isBleSupported();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * stopSelf does not return early, so initialization still runs. The scanner is created here
     * if Bluetooth is already on, else by the first scan start after Bluetooth is turned on;
     * until then scan start and stop do nothing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (!isBleSupported()) {
            stopSelf();
        }
        // Turns SDK debug logging off on every service start.
        LogUtil.setDebug(false);
        boolean ret = initBluetooth();
        if ((isBluetoothEnabled()) && (ret)) {
            createScanner();

        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing the client directly means no disconnect callback or disconnected broadcast
        // follows.
        closeGatt();
        stopScan();
        return super.onUnbind(intent);
    }

    @Override
    public void openBle(Activity activity) {
        requestBluetoothEnable(activity);
    }

    @Override
    public void startBleScan() {
        startScanning(-1);

    }

    /**
     * 写入并读取设备信息特征(180a/2a24)
     */
    public void startDeviceInfoIndicate(){
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattCharacteristic gattCharacteristic = DataParserUtil.getCharacteristic(bluetoothGatt, BLEConstant.STAFIX_180A,BLEConstant.STAFIX_2A24);
        if (gattCharacteristic == null) {
            return;
        }
        // The second setValue replaces the first, so the bytes written are
        // ENABLE_NOTIFICATION_VALUE.
        gattCharacteristic.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        gattCharacteristic.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // A write that starts is followed by the read in onCharacteristicWrite.
        if (!bluetoothGatt.writeCharacteristic(gattCharacteristic)) {
            // If the write cannot start, reads directly so the device info still arrives.
            bluetoothGatt.readCharacteristic(gattCharacteristic);
        }

    }
    @Override
    public void stopBleScan() {
        stopScan();
    }


    //单位转换
    public void unitConvert(int type) {

        // Needs a discovered link; characteristic is set in onServicesDiscovered.
        if (bluetoothGatt == null || characteristic == null) {
            return;
        }
        String command = DataParserUtil.getSendData(type);
        if (TextUtils.isEmpty(command)) {
            return;
        }
        byte[] newData = Tools.decodeHex(command.toCharArray());
        characteristic.setValue(newData);
        // The same command is written twice, 100 ms apart, blocking the calling thread for the
        // pause.
        bluetoothGatt.writeCharacteristic(characteristic);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        characteristic.setValue(newData);
        bluetoothGatt.writeCharacteristic(characteristic);

    }

    /**
     * Holds the service only weakly and ignores messages once it has been collected. Its cases use
     * the outer service's members directly.
     */
    private class ServiceHandler extends Handler {
        private WeakReference<BluetoothLeService> serviceReference;
        ServiceHandler(BluetoothLeService service) {
            this.serviceReference = new WeakReference<BluetoothLeService>(service);
        }
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            BluetoothLeService service = serviceReference.get();
            if (service == null) {
                return;
            }
            switch (message.what) {
                // Scanning stops once a link is up or lost.
                case BLEConstant.STATE_DISCONNECTED:
                case BLEConstant.STATE_CONNECTED:
                    stopScan();
                    break;
                case BLEConstant.STATUS_EXTRA_DATA:
                    String strValue = (String) message.obj;
                    broadcastData(BLEConstant.ACTION_DATA_AVAILABLE, strValue);
                    break;
                // Each found device is broadcast as DEVICE_INFO_DATA. A device whose name is not
                // LF_SCALE also stops the scan and is connected 100 ms later. LF_SCALE devices are
                // only reported, and scanning goes on.
                case BLEConstant.STATUS_FOUND_DEVICE:
                    final Device device = (Device) message.obj;
                    if (device == null || TextUtils.isEmpty(device.getMacAddress())) {
                        return;
                    }
                    Intent intent = new Intent(BLEConstant.DEVICE_INFO_DATA);
                    intent.setPackage(getPackageName());
                    intent.putExtra(BLEConstant.DEVICE_INFO_DATA,device);
                    sendBroadcast(intent);
                    String deviceName = device.getName();
                    if (!deviceName.equals(BLEConstant.LF_SCALE)) {
                        stopScan();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean ret = connectDevice(device.getMacAddress());
                                if (!ret) {
                                    // A connect that cannot start is reported as a disconnect, so
                                    // listeners learn no link will come.
                                    connectionState = BLEConstant.STATE_DISCONNECTED;
                                    broadcastAction(BLEConstant.ACTION_GATT_DISCONNECTED);
                                }
                            }
                        }, 100);

                    }
                    break;
            }

        }
    }

    /**
     * Returned from onBind so clients in the same process can call the service directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }
}
