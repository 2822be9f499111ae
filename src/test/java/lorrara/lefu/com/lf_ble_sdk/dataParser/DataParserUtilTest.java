/*
 * Checks DataParserUtil's static readers against hand-built hex: weight and impedance, the lock
 * flag, the unit byte and shown weight, where a frame sits inside a scan record, the advertised
 * name, and the unit command. LOCKED and UNSTABLE come from LFBluetoothLeManagerTest.
 */
package lorrara.lefu.com.lf_ble_sdk.dataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorrara.lefu.com.lf_ble_sdk.utils.Tools;

import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.LOCKED;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.UNSTABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataParserUtilTest {

    /** 65.30 kg, impedance 500, with the unit (byte 8) and status (byte 9) given. */
    static String frame(String unit, String status) {
        // Bytes 3-4 (82 19) read little-endian give 0x1982 = 6530, i.e. 65.30 kg; bytes 5-6 (f4
        // 01) give 0x01f4 = 500.
        return "cf00008219f40100" + unit + status + "a1";
    }

    @Test
    public void weightAndImpedanceAreLittleEndianAndShortFramesGiveNothing() {
        assertEquals(65.3, DataParserUtil.getWeightValue(LOCKED), 1e-9);
        assertEquals(65.3, DataParserUtil.getHealthScaleWeightKg(LOCKED), 1e-9);
        assertEquals(500, DataParserUtil.getImpedance(LOCKED));
        assertEquals(64.8, DataParserUtil.getWeightValue(UNSTABLE), 1e-9);
        assertEquals(0, DataParserUtil.getImpedance(UNSTABLE));
        // Five bytes already hold the weight bytes yet give 0, so both readers need a longer frame
        // before reading anything.
        assertEquals(0.0, DataParserUtil.getWeightValue("cf00008219"), 0);
        assertEquals(0, DataParserUtil.getImpedance("cf00008219"));
    }

    @Test
    public void statusByte00Or36IsLocked() {
        assertTrue(DataParserUtil.isLockData(LOCKED));
        assertTrue(DataParserUtil.isLockData(frame("00", "36")));
        assertFalse(DataParserUtil.isLockData(UNSTABLE));
        // Seven bytes end before the status byte, so this is not counted as locked.
        assertFalse(DataParserUtil.isLockData("cf00008219f401"));
        assertTrue(DataParserUtil.isLockByBroadcastData(LOCKED));
        // Longer broadcast data is judged by its frame at chars 38-60.
        String head = "0201060d09" + Tools.bytes2HexString("Health Scale".getBytes()) + "0cff";
        // head is 19 bytes, 38 hex chars: a flags record, a name record of length 0x0d holding 12
        // name bytes, and the 0cff manufacturer-data header, so the frame starts exactly at char
        // 38.
        assertTrue(DataParserUtil.isLockByBroadcastData(head + LOCKED + "0000"));
        assertFalse(DataParserUtil.isLockByBroadcastData(head + UNSTABLE + "0000"));
    }

    @Test
    public void unitByteSelectsTheUnitAndTheShownWeight() {
        String[] units = {"kg", "lb", "st", "斤"};
        String[] weights = {"65.3", "144.0", "10:4.0", "130.6"};
        for (int code = 0; code < 4; code++) {
            // Code 2 (st) shows stones and pounds: 144.0 lb = 10 × 14 + 4.0; code 3 shows twice
            // the kg, 130.6.
            String data = frame("0" + code, "00");
            assertEquals(units[code], DataParserUtil.getWeightUnit(data));
            assertEquals(weights[code], DataParserUtil.getHealthScaleWeight(data));
        }
    }

    @Test
    public void scanRecordsGiveTheFrameAtTheirScalesOffsetAndTheName() {
        String head = "0201060d09" + Tools.bytes2HexString("Health Scale".getBytes()) + "0cff";
        assertEquals(LOCKED, DataParserUtil.getScaleBroadcastData(head + LOCKED + "0000"));
        // The LF reader skips one more byte, so its frame starts at char 40, after the extra 00.
        assertEquals(LOCKED, DataParserUtil.getLFScaleBroadcastData(head + "00" + LOCKED + "00"));
        assertEquals("Health Scale", DataParserUtil.parseAdvertisedData(Tools.hexStringToByteArray(head + LOCKED)).getName());
        // With no 09 name record in the data, the parsed name is null.
        assertNull(DataParserUtil.parseAdvertisedData(Tools.hexStringToByteArray("0201060cff" + LOCKED)).getName());
    }

    @Test
    public void recordsTooShortForTheirFrameAreReturnedWhole() {
        String record = "0201060d09" + Tools.bytes2HexString("Health Scale".getBytes()) + "0cff" + "cf000082";
        // The record stops four bytes into its frame, so none of the three readers can cut a whole
        // frame from it.
        assertEquals(record, DataParserUtil.getScaleBroadcastData(record));
        assertEquals(record, DataParserUtil.getLFScaleBroadcastData(record));
        assertEquals(record, DataParserUtil.getHealthScaleBroadcastData(record));
    }

    @Test
    public void unitCommandCarriesTheScaleCodeAndItsXor() {
        // The last byte is the XOR of the others: fd ^ 37 = ca, ca ^ 01 = cb, ca ^ 03 = c9;
        // argument 2 is sent as code 03.
        assertEquals("fd3700" + "00000000000000" + "ca", DataParserUtil.getSendData(0));
        assertEquals("fd3701" + "00000000000000" + "cb", DataParserUtil.getSendData(1));
        assertEquals("fd3703" + "00000000000000" + "c9", DataParserUtil.getSendData(2));
    }
}
