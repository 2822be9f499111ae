package lorrara.lefu.com.lf_ble_sdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Weight conversions for scale readings. Strings use '.' whatever the locale, since callers parse
 * them again with Float.parseFloat.
 */
public final class UnitUtils {
    private static final double LB_PER_KG = 2.2046226;
    private static final double G_PER_OZ = 28.349523125;
    /** Density of milk in g/ml, for the kitchen scale's milk mode. */
    private static final double MILK_DENSITY = 1.03;

    private UnitUtils() {
    }

    private static String round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** "big:small" for an amount counted in the small unit, e.g. 54 oz per 16 gives "3:6.0". */
    private static String split(double small, int perBig) {
        int big = (int) (small / perBig);
        double rest = BigDecimal.valueOf(small - big * perBig).setScale(1, RoundingMode.HALF_UP).doubleValue();
        if (rest >= perBig) {
            big++;
            rest -= perBig;
        }
        return big + ":" + round(rest, 1);
    }

    /** Rounded to a whole number, e.g. 123.5 gives "124". */
    public static String keep0Point(double value) {
        return round(value, 0);
    }

    /** One decimal, e.g. 65.30000000000001 gives "65.3". */
    public static String keep1Point(double value) {
        return round(value, 1);
    }

    /** Grams of milk to millilitres. */
    public static double kgToML(int weightG) {
        return weightG / MILK_DENSITY;
    }

    /** Grams to "lb:oz", e.g. 1000 g gives "2:3.3". */
    public static String kgToLBoz(int weightG) {
        return split(weightG / G_PER_OZ, 16);
    }

    /** Grams to ounces with one decimal, e.g. 100 g gives "3.5". */
    public static String kgToFloz(int weightG) {
        return round(weightG / G_PER_OZ, 1);
    }

    /** Grams to pounds with two decimals, e.g. 500 g gives "1.10". */
    public static String gToLb(int weightG) {
        return round(weightG / 1000.0 * LB_PER_KG, 2);
    }

    /** Kilograms to pounds with one decimal, e.g. 65.3 gives "144.0". */
    public static String kgToLB_ForFatScale(double weightKg) {
        return round(weightKg * LB_PER_KG, 1);
    }

    /** Kilograms to "st:lb" (14 lb a stone), the format of the scale's st unit, e.g. 65.3 gives "10:4.0". */
    public static String lbozToString(double weightKg) {
        return split(weightKg * LB_PER_KG, 14);
    }

    /** Kilograms to jin (1 jin = 0.5 kg) with one decimal. */
    public static String kgTojin(double weightKg) {
        return round(weightKg * 2, 1);
    }

    /** Pounds to kilograms with one decimal, e.g. 144.0 gives "65.3". */
    public static String lbToKg_new(float weightLb) {
        return round(weightLb / LB_PER_KG, 1);
    }

    /** BMI from kilograms and metres. */
    public static double countBMI2(float weightKg, float heightM) {
        return weightKg / ((double) heightM * heightM);
    }

    /** One decimal, e.g. 22.46 gives 22.5. */
    public static double roundValue(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
