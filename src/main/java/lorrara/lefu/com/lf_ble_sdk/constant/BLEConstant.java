/*
 * Holds the shared constants of the scale SDK: device name strings, broadcast action strings and
 * int state codes, the scan period, GATT service and characteristic UUIDs with their 16-bit short
 * forms, and a request code. Every field is implicitly public static final, so users reach each
 * one as BLEConstant.X or by implementing the interface.
 */
package lorrara.lefu.com.lf_ble_sdk.constant;

/**
 * blue tooth scale constant
 * data format of weight : weight * 100
 * data format of unit : 01、lb，00、kg，02、st，03、斤
 */
public interface BLEConstant {

    /**
     * Device name strings; CONNECT_SCALE further down holds the same text as HEALTH_SCALE.
     */
    String HEALTH_SCALE = "Health Scale";

    String LEFU_SCALE = "Lefu Scale";

    String SMART_SCALE = "Smart Scale";

    String ELECTRONIC_SCALE = "Electronic Scale";

    String ENERGY_SCALE = "Energy Scale";

    String LF_SCALE = "LFScale";

    /**
     * 蓝牙设备数据.
     */
    String POWER_DATA = "com.example.bluetooth.le.POWER_DATA";

    /**
     * 设备信息数据
     */
    String DEVICE_INFO_DATA = "com.example.bluetooth.le.DEVICE_INFO";

    /**
     * 状态处于断开状态
     */
    int STATE_DISCONNECTED = 0x00000101;
    /**
     * 蓝牙数据交互
     */
    String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    /**
     * 状态处于连接状态
     */
    int STATE_CONNECTED = 0x00000102;
    /**
     * 状态处于正在连接状态
     */
    int STATE_CONNECTING = 0x00000103;

    /**
     * 状态-处于断开蓝牙状态
     */
    String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";

    String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";

    /**
     * 扫描时长：一小时
     */
    long SCAN_PERIOD = 1000 * 60 * 60;

    /**
     * 状态-处于连接蓝牙状态
     */
    String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    /**
     * 状态-处于蓝牙服务发现状态
     */
    String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";

    /**
     * 服务UUID.
     */
    String DEVICE_INFO_SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb";
    /**
     * Full 128-bit forms built on the Bluetooth base UUID; the 16-bit part sits at characters 4-8,
     * the slice that DataParserUtil.getCharacteristic compares against the STAFIX values below.
     */
    String DEVICE_INFO_CHARACTER_UUID = "00002a24-0000-1000-8000-00805f9b34fb";
    String DEVICE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    String RED_SERVICE_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    String WRITE_SERVICE_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Short forms must stay lower case, because java.util.UUID.toString yields lower-case hex and
     * the lookup compares with endsWith.
     */
    String STAFIX_180A = "180a";
    String STAFIX_FFF0 = "fff0";
    String STAFIX_FFF1 = "fff1";
    String STAFIX_FFF4 = "fff4";
    String STAFIX_2902 = "2902";
    String STAFIX_2A24 = "2a24";

    String DISABLE_DATA = "0000000000000000000000";

    int REQUEST_ENABLE_BT = 2001;

    String CONNECT_SCALE = "Health Scale";


    String ACTION_EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /**
     * Status codes continue after the STATE_ values (0x101 to 0x103), so every int code in this
     * interface stays distinct.
     */
    int STATUS_EXTRA_DATA = 0x00000104;

    int STATUS_FOUND_DEVICE = 0x00000105;

    int STATUS_FOUND_DEVICE_DATA = 0x00000106;


}
