/*
 * Feeds hex frames to BodyFatData.dealData through an anonymous subclass that turns every callback
 * into one string in calls, so each test checks which callbacks ran and in what order. The stable
 * callback also keeps its HTPeopleGeneral, which tests read for the passed height and age and the
 * computed body values.
 */
package lorrara.lefu.com.lf_ble_sdk.dataParser;

import com.holtek.libHTBodyfat.HTPeopleGeneral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.LOCKED;
import static lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManagerTest.UNSTABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BodyFatDataTest {
    /**
     * Tests compare this whole list, so an extra, missing or reordered callback fails them.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Null until a stable frame is handled; only tests expecting a stable callback read it.
     */
    private HTPeopleGeneral stable;

    private final BodyFatData parser = new BodyFatData() {
        @Override
        public void measureUnstable(String weight, String unit, String scaleType) {
            calls.add("unstable " + weight + unit + " " + scaleType);
        }

        @Override
        public void measureStable(HTPeopleGeneral htPeopleGeneral, String weight, String unit, String scaleType) {
            stable = htPeopleGeneral;
            calls.add("stable " + weight + unit + " " + scaleType);
        }

        @Override
        public void measureDeviceInfo(Device device) {
            calls.add("device " + device.getName());
        }

        @Override
        public void measureError(int code) {
            calls.add("error " + code);
        }

        @Override
        public void connectStatus(int status) {
            calls.add("status " + status);
        }
    };

    /** The screens pass sex, age, height in this order. */
    private void deal(String data, Device device, int status) {
        parser.dealData(data, device, status, 1, 30, 175);
    }

    @Test
    public void unstableFramesGiveTheWeightInTheScalesUnit() {
        // Each frame gives its weight callback first, then connectStatus with the status passed to
        // deal.
        deal(UNSTABLE, null, 0);
        // Both built frames hold 0x1950 = 6480 in bytes 3-4 (64.8 kg) and differ only in byte 8:
        // 01 reports 142.9 lb, 03 reports 129.6 斤, twice the kg.
        deal("cf000050190000000101" + "86", null, 2);
        deal("cf000050190000000301" + "84", null, 2);

        assertEquals(Arrays.asList("unstable 64.8kg CF", "status 0", "unstable 142.9lb CF", "status 2",
                "unstable 129.6斤 CF", "status 2"), calls);
    }

    @Test
    public void lockedFrameIsComputedForTheUsersHeightAndAge() {
        // Given a device, the device callback comes before the stable weight.
        deal(LOCKED, new Device("C8:B2:1E:00:12:34", "Health Scale", "", "1.0"), 2);

        assertEquals(Arrays.asList("device Health Scale", "stable 65.3kg CF", "status 2"), calls);
        assertEquals(65.3, stable.htWeightKg, 1e-9);
        assertEquals(175, stable.htHeightCm, 0);
        assertEquals(30, stable.htAge);
        assertTrue(stable.htBodyfatPercentage > 0);
    }

    @Test
    public void upperCaseFrameIsABodyFatFrameToo() {
        deal(LOCKED.toUpperCase(), null, 2);

        assertEquals(Arrays.asList("stable 65.3kg CF", "status 2"), calls);
    }

    @Test
    public void errorsAreReportedAndALockedWeightStillGoesOn() {
        // Impedance bytes 5-6 are zero here: error 4 is reported before the stable callback, which
        // still runs.
        deal("cf00008219000000000038", null, 0);
        // Too short for a weight, this frame gives only error 5 and the status.
        deal("0000", null, 0);

        assertEquals(Arrays.asList("error 4", "stable 65.3kg CF", "status 0", "error 5", "status 0"), calls);
        // BMI needs only weight and height: 65.3 / 1.75² ≈ 21.32, reported as 21.3; body fat stays
        // 0 without impedance.
        assertEquals(21.3, stable.htBMI, 0);
        assertEquals(0, stable.htBodyfatPercentage, 0);
    }
}
