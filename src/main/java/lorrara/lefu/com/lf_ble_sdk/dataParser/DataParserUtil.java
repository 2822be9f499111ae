/*
 * Static helpers for the scale's BLE link: building and setting command bytes, slicing and
 * decoding hex-string scale payloads, finding GATT characteristics by 16-bit short UUID, splitting
 * outgoing byte arrays into 20-byte packets, and parsing raw advertising records. The payload
 * readers assume a 22-character frame in which characters 6-10 hold the weight as two
 * little-endian bytes, 10-16 the impedance, 16-18 the unit code and 18-20 the lock status. The
 * get*BroadcastData methods cut that frame out of longer broadcasts first. The class keeps no
 * state, so its methods can be called in any order.
 */
package lorrara.lefu.com.lf_ble_sdk.dataParser;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;
import lorrara.lefu.com.lf_ble_sdk.utils.BleAdvertisementData;
import lorrara.lefu.com.lf_ble_sdk.utils.Tools;
import lorrara.lefu.com.lf_ble_sdk.utils.UnitUtils;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * 蓝牙测量可操作部份
 */
public final class DataParserUtil {

    /**
     * This only stores the bytes on the characteristic; sending them needs a separate
     * BluetoothGatt.writeCharacteristic call. Empty text or a null characteristic leaves
     * everything untouched.
     */
    public static void sendCmd(BluetoothGattCharacteristic cMSSyncTime,
                               String time) {
        if (!TextUtils.isEmpty(time) && cMSSyncTime != null) {
            cMSSyncTime.setValue(Tools.hexStringToByteArray(time));
        }

    }

    /**
     * Gets the unit cmd.
     *
     * @return the cmd
     */
    public static String getSendData(int type) {
        // Types 0 and 3 and any unmapped value fall back to code 00, and type 2 maps to 03, not
        // 02.
        String typeCode = "00";
        if (type == 1) {
            //0x01 lb
            typeCode = "01";
        } else if (type == 2) {
            //0x03 斤
            typeCode = "03";
        } else if (type == 4) {
            //0X04 G
            typeCode = "04";
        } else if (type == 5) {
            //0X05 lb:oz
            typeCode = "05";
        } else if (type == 6) {
            //0X06 oz
            typeCode = "06";
        } else if (type == 7) {
            //0X07 ml
            typeCode = "07";
        } else if (type == 8) {
            //0X08 ml
            typeCode = "08";
        }
        // The checksum is the XOR of the bytes fd, 37, the unit code and 00. For type 1 that is
        // 0xfd^0x37 = 0xca, then ^0x01 = 0xcb, so the command is fd3701 followed by 14 zeros and
        // cb.
        int crc = Tools.hexToTen("fd") ^ Tools.hexToTen("37") ^ Tools.hexToTen(typeCode);
        crc = crc ^ Tools.hexToTen("00");
        // Every mapped code is at most 08, so the checksum lies between c2 and cf and always
        // prints as two hex digits, which keeps the command at 22 characters.
        String crcCode = Integer.toHexString(crc);
        return "fd37" + typeCode + "00000000000000" + crcCode;
    }


    /**
     * Gets the impedance.
     *
     * @param data the data
     * @return the impedance
     */
    public static int getImpedance(String data) {
        if (TextUtils.isEmpty(data) || data.length() < 22) {

            return 0;
        }
        // Impedance is three little-endian bytes: the pairs at 14-16, 12-14 and 10-12 are joined
        // most significant first, so characters 10-16 reading A1B2C3 become C3B2A1.
        return Tools.hexToTen(data.substring(14, 16)
                + data.substring(12, 14) + data.substring(10, 12));
    }

    /**
     * 获取健康称broadcastdata.
     *
     * @param data Data
     * @return HealthScaleBroadcastData String
     */
    public static String getHealthScaleBroadcastData(String data) {
        String healthString = "";
        if (!TextUtils.isEmpty(data)) {
            //060a0300686cc9422d90347fde1806d2
            if (data.length() < 62) {
                // Input shorter than 62 characters is taken as an already-cut payload and returned
                // unchanged; null or empty input gives an empty string.
                return data;
            }
            healthString = data.substring(40, 62);
        }
        return healthString;
    }

    /**
     * 获取LFScale广播数据.
     *
     * @param data Data
     * @return LFScaleBroadcastData String
     */
    public static String getLFScaleBroadcastData(String data) {
        String lfString = "";
        if (!TextUtils.isEmpty(data)) {
            // Uses the same slicing as getHealthScaleBroadcastData: characters 40-62, or the input
            // unchanged when it is shorter.
            if (data.length() < 62) {
                return data;
            }
            lfString = data.substring(40, 62);
        }
        return lfString;
    }

    /**
     * 获取能效称广播.
     *
     * @param data Data
     * @return EnergyScaleBroadcastData String
     */
    public static String getEnergyScaleBroadcastData(String data) {
        String healthString = "";
        if (!TextUtils.isEmpty(data)) {
            // Longer broadcasts carry the payload at characters 38-60; shorter input is returned
            // unchanged, so a bare 22-character frame also works here.
            if (data.length() < 60) {
                return data;
            }
            healthString = data.substring(38, 60);
        }
        return healthString;
    }

    /**
     * 获取脂肪秤广播数据.
     *
     * @param data Data
     * @return ScaleBroadcastData String
     */
    public static String getScaleBroadcastData(String data) {
        String healthString = "";
        if (!TextUtils.isEmpty(data)) {
            if (data.length() < 60) {
                return data;
            }
            healthString = data.substring(38, 60);
        }
        return healthString;
    }

    /**
     * 获取能效称Unit.
     *
     * @param healthString Data
     * @return EnergyScaleUnit String
     */
    public static String getEnergyScaleUnit(String healthString) {
        String unit = "g";
        // There is no length check: input shorter than 18 characters throws
        // StringIndexOutOfBoundsException. Code 04 and any unlisted code, including 00, give g.
        String unitCode = healthString.substring(16, 18);
        if ("07".equals(unitCode)) {
            unit = "ml";
        } else if ("08".equals(unitCode)) {
            unit = "ml(milk)";
        } else if ("04".equals(unitCode)) {
            unit = "g";
        } else if ("05".equals(unitCode)) {
            unit = "lb:oz";
        } else if ("06".equals(unitCode)) {
            unit = "oz";
        } else if ("01".equals(unitCode)) {
            unit = "lb";
        }
        return unit;
    }

    /**
     * 获取能效称重量.
     *
     * @param healthString Data
     * @return EnergyScaleWeight String
     */
    public static String getEnergyScaleWeight(String healthString) {
        try {
            // The raw value is two little-endian bytes: characters 6-8 reading E8 and 8-10 reading
            // 03 become 03E8, which is 1000, and with code 04 this is returned as "1000".
            int weightG = Tools.hexToTen(healthString.substring(8, 10)
                    + healthString.substring(6, 8));
            String unitCode = healthString.substring(16, 18);
            if ("07".equals(unitCode)) {
                return UnitUtils.keep0Point(weightG);
            }
            if ("08".equals(unitCode)) {
                return UnitUtils.keep0Point(UnitUtils.kgToML(weightG));
            }
            if ("04".equals(unitCode)) {
                return "" + weightG;
            }
            if ("05".equals(unitCode)) {
                return UnitUtils.kgToLBoz(weightG);
            }
            if ("06".equals(unitCode)) {
                return UnitUtils.kgToFloz(weightG);
            }
            if ("01".equals(unitCode)) {
                return UnitUtils.gToLb(weightG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for codes 00, 02, 03 and any other unlisted code, and after a caught exception
        // such as a too-short string.
        return "0";
    }

    /**
     * Gets the energy weight g.
     *
     * @param data the data
     * @return the energy weight g
     */
    public static int getEnergyWeightG(String data) {
        if (TextUtils.isEmpty(data) || data.length() < 22) {
            return 0;
        }
        // Reads the same raw little-endian value as getEnergyScaleWeight but without unit
        // conversion; short or empty input gives 0.
        return Tools.hexToTen(data.substring(8, 10) + data.substring(6, 8));
    }

    /**
     * 获取健康称.
     *
     * @param healthString Data
     * @return HealthScaleWeight String
     */
    public static String getHealthScaleWeight(String healthString) {
        String weight = "0";
        int temp = 0;
        try {
            temp = Tools.hexToTen(healthString.substring(
                    8, 10)
                    + healthString.substring(6, 8));
            // The raw value counts hundredths: 03E8 = 1000 gives 10.00 kg, which the converter for
            // the frame's unit then formats.
            double weightKg = temp * 0.01;
            // Units that getWeightUnit can return besides kg, lb, st and 斤 (g, oz, ml and so on)
            // match no branch and leave the result at "0".
            String unit = DataParserUtil.getWeightUnit(healthString);
            if (unit.equals("kg")) {
                weight = UnitUtils.keep1Point(weightKg);
            } else if (unit.equals("lb")) {
                weight = UnitUtils.kgToLB_ForFatScale(weightKg);
            } else if (unit.equals("st") || unit.equals("st:lb")) {
                weight = UnitUtils.lbozToString(weightKg);
            } else if (unit.equals("斤")) {
                weight = UnitUtils.kgTojin(weightKg);
            }

        } catch (Exception e) {
            // Strings shorter than 10 characters fail in substring and end here as "0".
            weight = "0";
            e.printStackTrace();
        }
        return weight;
    }

    /**
     * 获取健康称双位小数的数值,无unit.
     *
     * @param healthString Data
     * @return HealthScaleWeight in kg
     */
    public static double getHealthScaleWeightKg(String healthString) {
        // Returns the unformatted kilogram value whatever unit code the frame carries.
        if (TextUtils.isEmpty(healthString) || healthString.length() < 22) {
            return 0.0;
        }
        double weightKg = 0.0;
        int temp = Tools.hexToTen(healthString.substring(8, 10)
                + healthString.substring(6, 8));
        weightKg = temp * 0.01;
        return weightKg;
    }

    /**
     * 锁定?.
     *
     * @param data Data
     * @return true 是锁定状态，false 是解锁状态
     */
    public static boolean isLockData(String data) {
        if (TextUtils.isEmpty(data) || data.length() < 22) {
            return false;
        }
        // Status 00 or 36 counts as locked, which BodyFatData treats as a stable reading. Any
        // other value, and any frame under 22 characters, counts as unlocked.
        String status = data.substring(18, 20);
        return "00".equals(status) || "36".equals(status);
    }

    /**
     * 字符串的广播数据是否锁定?.
     *
     * @param data the data
     * @return true 锁定，false 非锁定
     */
    public static boolean isLockByBroadcastData(String data) {
        //LFScale-防水秤广播数据
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        String status;
        // A 22-character string is treated as a bare frame. Any other length goes through
        // getEnergyScaleBroadcastData, which cuts characters 38-60 from input of 60 characters or
        // more.
        if (data.length() == 22) {
            //cf
            return isLockData(data);
        } else {
            //广播数据
            status = getEnergyScaleBroadcastData(data);
            return isLockData(status);
        }
    }

    /**
     * Gets the scale type.
     *
     * @param data the data
     * @return the scale type
     */
    public static String getScaleType(String data) {
        // The prefix check ignores case, and any prefix other than CE, CB or CA reports CF. A null
        // argument throws NullPointerException.
        String viewType = "CF";
        if (!data.toUpperCase().startsWith("CF")) {
            if (data.toUpperCase().startsWith("CE")) {
                viewType = "CE";
            } else if (data.toUpperCase().startsWith("CB")) {
                viewType = "CB";
            } else if (data.toUpperCase().startsWith("CA")) {
                viewType = "CA";
            }
        }
        return viewType;
    }

    /**
     * Gets the bMI value.
     *
     * @param weight the weight
     * @param height the height
     * @return the bMI value
     */
    public static double getBMIValue(float weight, float height) {
        // Height is given in centimetres and divided by 100, so 170 is passed on as 1.7.
        return UnitUtils.roundValue(UnitUtils.countBMI2(weight, height / 100));
    }


    /**
     * 获取体重数值
     *
     * @param data Data
     * @return WeightValue double
     */
    public static double getWeightValue(String data) {
        double value = 0.0;
        if (TextUtils.isEmpty(data) || data.length() < 22) {
            return 0.0;
        }
        // Gives the same centi-kilogram reading as getHealthScaleWeightKg, with the 22-character
        // guard returning 0.0.
        int temp = Tools.hexToTen(data.substring(8, 10) + data.substring(6, 8));
        value = temp * 0.01;
        return value;
    }

    /**
     * Gets the weight unit.
     *
     * @param data the data
     * @return the weight unit
     */
    public static String getWeightUnit(String data) {
        // Empty, short or unknown codes default to kg. The label for code 07 is ml(water) here but
        // ml in getEnergyScaleUnit.
        String unit = "kg";
        if (TextUtils.isEmpty(data) || data.length() < 22) {
            return unit;
        }
        String unitValueStr = data.substring(16, 18);
        if (unitValueStr.equals("00")) {
            unit = "kg";
        } else if (unitValueStr.equals("01")) {
            unit = "lb";
        } else if (unitValueStr.equals("02")) {
            unit = "st";
        } else if (unitValueStr.equals("03")) {
            unit = "斤";
        } else if (unitValueStr.equals("04")) {
            unit = "g";
        } else if (unitValueStr.equals("05")) {
            unit = "lb:oz";
        } else if (unitValueStr.equals("06")) {
            unit = "oz";
        } else if (unitValueStr.equals("07")) {
            unit = "ml(water)";
        } else if (unitValueStr.equals("08")) {
            unit = "ml(milk)";
        }
        return unit;
    }

    /**
     * Gets the device info.
     *
     * @param infoData the info data
     * @return the device info
     */

    public static String getDeviceInfo(String infoData) {

        try {
            // Only exactly 32 hex characters, i.e. 16 bytes, are decoded as UTF-8 text; any other
            // length gives an empty string, and null throws NullPointerException.
            if (infoData.length() != 32) {
                return "";
            } else {
                byte[] hexToByteArray = Tools.hexStringToByteArray(infoData);
                return new String(hexToByteArray, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取底部Notify的Tag值.
     *
     * @param bluetoothGatt the bluetooth gatt
     * @param tag           the tag
     * @return the characteristic
     */
    public static BluetoothGattCharacteristic getCharacteristic(
            BluetoothGatt bluetoothGatt, String tag) {
        // 返回mBluetoothGatt中的的所有Service
        if (null == bluetoothGatt) {
            return null;
        }
        List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
        if (gattServices == null) {
            return null;
        }
        for (BluetoothGattService gattService : gattServices) {
            String serviceUuiStr = gattService.getUuid().toString();
            // 取出指定的UUID
            serviceUuiStr = serviceUuiStr.substring(4, 8);
            if (serviceUuiStr.endsWith(BLEConstant.STAFIX_FFF0)) {
                return gattService
                        .getCharacteristic(UUID.fromString("0000" + tag
                                + "-0000-1000-8000-00805f9b34fb"));
            }
        }
        return null;

    }

    /**
     * 获取蓝牙服务的Characteristic.
     * eg：BluetoothGattCharacteristic cs = DataParserUtil.getCharacteristic(mBluetoothGatt,Constant.STAFIX_FFF0,Constant.STAFIX_FFF4);
     *
     * @param bluetoothGatt the bluetooth gatt
     * @param serviceStaficx the service staficx
     * @param charaterStaficx the charater staficx
     * @return the characteristic
     */
    public static BluetoothGattCharacteristic getCharacteristic(
            BluetoothGatt bluetoothGatt, String serviceStaficx, String charaterStaficx) {
        // 返回mBluetoothGatt中的的所有Service
        if (null == bluetoothGatt) {
            return null;
        }
        List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
        if (gattServices == null) {
            return null;
        }
        for (BluetoothGattService gattService : gattServices) {
            String serviceUuiStr = gattService.getUuid().toString();
            // 取出指定的UUID
            serviceUuiStr = serviceUuiStr.substring(4, 8);
            // The slice is four characters, so with a four-character suffix endsWith amounts to
            // equality, while a shorter suffix matches any service ending in it.
            if (serviceUuiStr.endsWith(serviceStaficx)) {
                return gattService
                        .getCharacteristic(UUID.fromString("0000" + charaterStaficx
                                + "-0000-1000-8000-00805f9b34fb"));
            }
        }
        return null;

    }

    /**
     * 读取底部Notify的Tag值.
     *
     * @param gattServices the gatt services
     * @param tag          the tag
     * @return the characteristic
     */
    public static BluetoothGattCharacteristic getCharacteristic(
            List<BluetoothGattService> gattServices, String tag) {
        // Performs the same fff0 lookup as the BluetoothGatt overload, for a service list the
        // caller already holds.
        if (gattServices == null) {
            return null;
        }
        for (BluetoothGattService gattService : gattServices) {
            String serviceUuiStr = gattService.getUuid().toString();
            // 取出指定的UUID
            serviceUuiStr = serviceUuiStr.substring(4, 8);
            if (serviceUuiStr.endsWith(BLEConstant.STAFIX_FFF0)) {
                return gattService
                        .getCharacteristic(UUID.fromString("0000" + tag
                                + "-0000-1000-8000-00805f9b34fb"));
            }
        }
        return null;

    }

    /**
     * 20个byte处理数据.
     *
     * @param bytes the bytes
     * @return the queue
     */
    public static Queue<byte[]> splitPacketFor20Byte(byte[] bytes) {
        // 切割
        Queue<byte[]> queue = new LinkedList<byte[]>();
        // A null array yields an empty queue. An empty array yields one zero-length chunk, because
        // the loop body runs once before the pos check.
        if (bytes != null) {
            int pos = 0;
            while (true) {
                // Each pass copies the rest of the array and then keeps at most 20 bytes of it, so
                // 45 bytes give chunks of 20, 20 and 5 in sending order.
                byte[] surplusArray = new byte[bytes.length - pos];
                System.arraycopy(bytes, pos, surplusArray, 0,
                        bytes.length - pos);
                byte[] fixedArray;
                if (surplusArray.length <= 20) {
                    fixedArray = new byte[surplusArray.length];
                    System.arraycopy(surplusArray, 0, fixedArray, 0,
                            surplusArray.length);
                    pos += surplusArray.length;
                } else {
                    fixedArray = new byte[20];
                    System.arraycopy(bytes, pos, fixedArray, 0, 20);
                    pos += 20;
                }
                queue.offer(fixedArray);
                if (pos >= bytes.length) {
                    break;
                }
            }
        }
        return queue;
    }


    // 对得到的广播数据进行判断
    public static BleAdvertisementData parseAdvertisedData(byte[] advertisedData) {
        String uuid = null;
        String name = null;
        List<UUID> uuids = new ArrayList<UUID>();

        if (advertisedData == null) {
            return new BleAdvertisementData(uuids, name);
        }

        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
        // Each AD structure is a length byte, a type byte and length-1 data bytes. A zero length
        // ends parsing, and a length longer than the bytes left stops the loop instead of reading
        // past the buffer.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0)
                break;
            if (length - 1 > buffer.remaining())
                break;

            byte type = buffer.get();
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // length still counts the type byte, so a structure holding n UUIDs has length
                    // 2n+1 and the loop stops at 1. Bytes F0 FF read little-endian give fff0,
                    // printed as 0000fff0-0000-1000-8000-00805f9b34fb because %x formats a
                    // negative short as its unsigned 16-bit value.
                    while (length >= 2) {
                        uuid = String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort());
                        UUID new_uuid = UUID.fromString(uuid);
                        uuids.add(new_uuid);
                        length -= 2;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    while (length >= 16) {
                        // 128-bit UUIDs are sent little-endian, so the lower 64 bits come first
                        // and are passed to UUID as its second argument.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        UUID new_uuid = new UUID(msb, lsb);
                        uuids.add(new_uuid);
                        length -= 16;
                    }
                    break;
                case 0x09: { // Complete local name
                    // The name takes all length-1 data bytes and is decoded as UTF-8; it stays
                    // null when no 0x09 record is present.
                    byte[] nameBytes = new byte[length - 1];
                    buffer.get(nameBytes);
                    try {
                        name = new String(nameBytes, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Unhandled types are skipped by advancing length-1 bytes. The Buffer cast calls
                // Buffer.position(int) rather than the ByteBuffer override that newer JDKs add.
                default:
                    ((Buffer) buffer).position(buffer.position() + length - 1);
                    break;
            }
        }

        return new BleAdvertisementData(uuids, name);
    }

}
