package com.dornenex.ximenli.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and the local-time fields of a millisecond timestamp, as zero-padded digit
 * strings (year "2024", month "03", hour "07" ...).
 */
public class DateUtil {

    /** Current time in milliseconds since the epoch. */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    public static String getYear(long time) {
        return format(time, "yyyy");
    }

    public static String getMonth(long time) {
        return format(time, "MM");
    }

    public static String getDay(long time) {
        return format(time, "dd");
    }

    public static String getHour(long time) {
        return format(time, "HH");
    }

    public static String getMinute(long time) {
        return format(time, "mm");
    }

    public static String getSecond(long time) {
        return format(time, "ss");
    }

    private static String format(long time, String pattern) {
        // Locale.US keeps ASCII digits, which the callers parse with Integer.parseInt.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
