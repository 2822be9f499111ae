package com.dornenex.ximenli.utils;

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
        return TimeUtils.format(time, "yyyy");
    }

    public static String getMonth(long time) {
        return TimeUtils.format(time, "MM");
    }

    public static String getDay(long time) {
        return TimeUtils.format(time, "dd");
    }

    public static String getHour(long time) {
        return TimeUtils.format(time, "HH");
    }

    public static String getMinute(long time) {
        return TimeUtils.format(time, "mm");
    }

    public static String getSecond(long time) {
        return TimeUtils.format(time, "ss");
    }
}
