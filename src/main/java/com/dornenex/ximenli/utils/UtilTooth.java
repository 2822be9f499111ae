package com.dornenex.ximenli.utils;

import java.math.BigDecimal;

import lorrara.lefu.com.lf_ble_sdk.utils.UnitUtils;

/**
 * Unit conversions and one-decimal rounding for the weight values shown and shared by the app;
 * those the scale SDK has too are its UnitUtils.
 * Results use '.' as the decimal separator, so they can be parsed back with Float.parseFloat.
 */
public class UtilTooth {

    /**
     * Body age from BMI: inside the healthy band 18.5 to 24 the body is two years younger than
     * the real age; outside it one year is added per BMI point beyond the band. The result stays
     * within ten years of the real age. A BMI of 0 or less (no weight) gives 0.
     */
    public static float getPhysicAge(float bmi, int age) {
        if (bmi <= 0) {
            return 0;
        }
        float physicAge;
        if (bmi < 18.5f) {
            physicAge = age + (18.5f - bmi);
        } else if (bmi > 24f) {
            physicAge = age + (bmi - 24f);
        } else {
            physicAge = age - 2;
        }
        return Math.max(age - 10, Math.min(age + 10, physicAge));
    }

    /** Rounds a numeric string half up to one decimal: "2.25" gives "2.3". */
    public static String myroundString(String value) {
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** kg rounded half up to one decimal, as a float. */
    public static float keep1Point3(double value) {
        return Float.parseFloat(keep1Point(value));
    }

    /** One decimal, rounded half up: 60.25 gives "60.3", 60 gives "60.0". */
    public static String keep1Point(double value) {
        return UnitUtils.keep1Point(value);
    }

    /** kg to lb with one decimal: 65 kg gives "143.3". */
    public static String kgToLB_ForFatScale(double kg) {
        return UnitUtils.kgToLB_ForFatScale(kg);
    }

    /** kg to 斤 (1 kg = 2 斤) with one decimal: 65.3 kg gives "130.6". */
    public static String kgToJin(double kg) {
        return UnitUtils.kgTojin(kg);
    }
}
