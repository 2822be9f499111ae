/*
 * Drives the BLE SDK on Robolectric's Bluetooth shadows. setUp grants location, turns Bluetooth
 * on, registers the SDK's service for binding, installs a listener that records every callback as
 * a string in heard, and registers with a fresh activity. Tests then call startBleScan, feed scan
 * records through advertise, complete the Gatt link with acceptConnection, push notifications with
 * notifyFrame and read back what the SDK wrote with written; idle advances the main looper so
 * posted and delayed work runs. Order matters: advertise needs an active LE scan callback, and
 * acceptConnection needs a Gatt the SDK has already opened. Two tests use the scanner and the
 * advertising path directly.
 */
package lorrara.lefu.com.lf_ble_sdk.ble;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dornenex.ximenli.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lorrara.lefu.com.lf_ble_sdk.ble.scanner.BluetoothLeScannerH;
import lorrara.lefu.com.lf_ble_sdk.dataParser.Device;
import lorrara.lefu.com.lf_ble_sdk.utils.Tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK on the host's Bluetooth, with a "Health Scale" that advertises its frames, takes the
 * Gatt connection (fff0 with fff4/fff1, 180a with 2a24) and notifies on fff4. The static helpers
 * are the scale and the phone for the screens' tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class LFBluetoothLeManagerTest {
    /**
     * The LFScale frames later embed the same six address bytes, c8b21e001234.
     */
    public static final String MAC = "C8:B2:1E:00:12:34";
    /** 65.30 kg, impedance 500, kg, locked. */
    public static final String LOCKED = "cf00008219f401000000a1";
    /** 64.80 kg, not locked yet. */
    public static final String UNSTABLE = "cf00005019000000000187";
    /** The Gatt unit command for lb. */
    public static final String LB_COMMAND = "fd3701" + "00000000000000" + "cb";

    /**
     * Each entry is status:data from dealData, with :name added when a device is given, or "bound
     * " plus the flag from onAllGranted.
     */
    private final List<String> heard = new ArrayList<>();

    /** Location granted, Bluetooth on, and the SDK's service handed to bindService. */
    public static void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and the BLE feature, and turns the adapter on.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registers the service's binder so a bindService call for BluetoothLeService receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    public static BluetoothDevice scale() {
        BluetoothDevice scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // The name is set on the shadow so getName returns it; the listener records it after the
        // status.
        shadowOf(scale).setName("Health Scale");
        return scale;
    }

    /** The scale advertises each frame at bytes 19-29 of its scan record. */
    public static void advertise(String... frames) {
        // getSingleLeScanCallback requires exactly one active legacy LE scan, so startBleScan must
        // have run before.
        BluetoothAdapter.LeScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        for (String frame : frames) {
            String name = Tools.bytes2HexString("Health Scale".getBytes());
            // Flags, then the complete local name with length 0x0d (type byte plus 12 name bytes),
            // then manufacturer data with length 0x0c (type 0xff plus the 11-byte frame).
            callback.onLeScan(scale(), -60, Tools.hexStringToByteArray("020106" + "0d09" + name + "0cff" + frame));
        }
        // 200 ms of looper time lets delayed handling of the result run before heard is read.
        idle(200);
    }

    /** The scale accepts the connection the SDK started. */
    public static BluetoothGatt acceptConnection() {
        // The first Gatt opened on the scale is the one the SDK talks to.
        BluetoothGatt gatt = shadowOf(scale()).getBluetoothGatts().get(0);
        BluetoothGattService scaleService = new BluetoothGattService(uuid("fff0"), 0);
        // Raw Android flags: 16 is PROPERTY_NOTIFY with PERMISSION_READ 1; fff1 gets
        // PROPERTY_WRITE 8 with PERMISSION_WRITE 16, and 2a24 gets READ plus WRITE, 10, with
        // permissions 17.
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("fff4"), 16, 1);
        // 2902 is the client characteristic configuration descriptor; the 0100 checked later is
        // the notification-enable value written to it.
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), 17));
        scaleService.addCharacteristic(notify);
        scaleService.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff1"), 8, 16));
        BluetoothGattService info = new BluetoothGattService(uuid("180a"), 0);
        info.addCharacteristic(new BluetoothGattCharacteristic(uuid("2a24"), 10, 17));
        shadowOf(gatt).addDiscoverableService(scaleService);
        shadowOf(gatt).addDiscoverableService(info);
        // Lets the shadow accept setCharacteristicNotification for fff4.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Reports the link as up through the SDK's Gatt callback; idle(0) then runs what the SDK
        // posted in reply.
        shadowOf(scale()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(0);
        return gatt;
    }

    /** The scale notifies a frame on fff4. */
    public static void notifyFrame(BluetoothGatt gatt, String frame) {
        // setValue keeps the characteristic's own value consistent with the bytes handed to the
        // callback.
        BluetoothGattCharacteristic fff4 = gatt.getService(uuid("fff0")).getCharacteristic(uuid("fff4"));
        byte[] value = Tools.hexStringToByteArray(frame);
        fff4.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, fff4, value);
        idle(200);
    }

    public static String written(BluetoothGatt gatt) {
        // Hex of the latest bytes written through this Gatt.
        return Tools.bytes2HexString(shadowOf(gatt).getLatestWrittenBytes());
    }

    public static void idle(long millis) {
        // Advances the main looper clock by millis and runs everything due, so the SDK's handler
        // delays fire deterministically.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static UUID uuid(String tag) {
        // Expands a 16-bit tag into a full UUID on the standard Bluetooth base UUID.
        return UUID.fromString("0000" + tag + "-0000-1000-8000-00805f9b34fb");
    }

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        bluetoothOn();
        LFBluetoothLeManager.setOnIBluetoothLeListener(new IBluetoothLeListener() {
            @Override
            public void dealData(String data, Device device, int status) {
                heard.add(status + ":" + data + (device == null ? "" : ":" + device.getName()));
            }

            @Override
            public void onAllGranted(boolean allGranted) {
                heard.add("bound " + allGranted);
            }
        });
        // registerBLE needs an activity; idling afterwards lets the bind finish, so bound true is
        // the first entry in heard.
        LFBluetoothLeManager.registerBLE(Robolectric.buildActivity(Activity.class).setup().get());
        idle(0);
    }

    @Test
    public void scaleIsScannedConnectedNotifiedReadAndSetToTheUnit() {
        LFBluetoothLeManager.startBleScan();
        advertise(LOCKED);
        // One locked advertisement yields the bind, then status 0 with the raw frame, then
        // statuses 2 and 1 with the scale's name.
        assertEquals(Arrays.asList("bound true", "0:" + LOCKED, "2::Health Scale", "1::Health Scale"), heard);

        heard.clear();
        BluetoothGatt gatt = acceptConnection();
        // 0100 written to the descriptor shows notifications on fff4 were enabled while the link
        // was set up.
        assertEquals("0100", written(gatt));
        notifyFrame(gatt, UNSTABLE);
        String frame = "2:" + UNSTABLE + ":Health Scale";
        assertEquals(Arrays.asList("3::Health Scale", "2::Health Scale", frame), heard);

        heard.clear();
        // A further 1.5 s adds a single status 2 for the scale and nothing else.
        idle(1500);
        assertEquals(Arrays.asList("2::Health Scale"), heard);
        // unitConvert with unit 1 for a Health Scale writes LB_COMMAND over the open Gatt.
        LFBluetoothLeManager.unitConvert(1, new Device(MAC, "Health Scale", "", "1.0"));
        assertEquals(LB_COMMAND, written(gatt));
    }

    @Test
    public void scaleWithoutDeviceInformationStillNotifies() {
        LFBluetoothLeManager.startBleScan();
        advertise(LOCKED);
        BluetoothGatt gatt = acceptConnection();
        // Removing 180a and discovering again leaves a link without the device information
        // service; notifications from fff4 must still reach the listener.
        shadowOf(gatt).removeDiscoverableService(gatt.getService(uuid("180a")));
        gatt.discoverServices();
        idle(1500);
        heard.clear();
        notifyFrame(gatt, UNSTABLE);
        assertEquals(Arrays.asList("2:" + UNSTABLE + ":Health Scale"), heard);
    }

    @Test
    public void unregisteringAgainAfterOnlyAnEnablePromptDoesNothing() {
        // Unregister, register with Bluetooth off, and unregister again must finish without an
        // exception; no other assertion is made.
        LFBluetoothLeManager.unregisterBLE();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LFBluetoothLeManager.registerBLE(Robolectric.buildActivity(Activity.class).setup().get());
        LFBluetoothLeManager.unregisterBLE();
    }

    @Test
    public void serviceStartedBeforeBluetoothScansOnceItIsOn() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(false);
        // The service is created while the adapter is off; after enabling, startBleScan must
        // register exactly one legacy scan callback.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        adapter.setEnabled(true);
        service.startBleScan();
        assertEquals(1, adapter.getLeScanCallbacks().size());
    }

    @Test
    public void lollipopScannerScansItselfForEachAdvertisementAndTakesAnLfScalesFrame() {
        List<String> sent = new ArrayList<>();
        BluetoothLeScannerH scanner = new BluetoothLeScannerH(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                sent.add(message.what + ":" + message.obj);
            }
        }, BluetoothAdapter.getDefaultAdapter());
        // Started with -1; the active scan must use low-latency mode and report every match.
        scanner.scanLeDevice(-1);
        ShadowBluetoothLeScanner leScanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        ScanSettings settings = leScanner.getActiveScans().get(0).scanSettings();
        assertEquals(ScanSettings.SCAN_MODE_LOW_LATENCY, settings.getScanMode());
        assertEquals(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, settings.getCallbackType());

        BluetoothDevice lfScale = scale();
        shadowOf(lfScale).setName("LFScale");
        String name = Tools.bytes2HexString("LFScale".getBytes());
        // Flags, the 7-byte name with length 0x08, then 0x12 bytes of manufacturer data: type
        // 0xff, the six address bytes and the 11-byte frame.
        ScanRecord record = ScanRecord.parseFromBytes(Tools.hexStringToByteArray("020106" + "0809" + name + "12ff" + "c8b21e001234" + LOCKED));
        leScanner.getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(lfScale, record, -60, 0));
        idle(0);
        // The scanner sends one message, what 260, carrying only the frame without the address
        // bytes.
        assertEquals(Arrays.asList("260:" + LOCKED), sent);
    }

    @Test
    public void lfScaleTakesTheUnitFromAnAdvertisementWithItsAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // One expected payload for each unit 0 to 2, each carrying the scale's address bytes, read
        // from manufacturer id 0x00FF of the last advertisement.
        String[] frames = {"fd370000c8b21e00123488", "fd370100c8b21e00123489", "fd370300c8b21e0012348b"};
        for (int unit = 0; unit < 3; unit++) {
            // No Gatt connection exists in this test; the command is read from the advertiser's
            // last data.
            LFBluetoothLeManager.unitConvert(unit, new Device(MAC, "LFScale", "", "1.0"));
            byte[] sent = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData()
                    .getManufacturerSpecificData().get(0x00FF);
            assertEquals(frames[unit], Tools.bytes2HexString(sent));
        }
    }
}
