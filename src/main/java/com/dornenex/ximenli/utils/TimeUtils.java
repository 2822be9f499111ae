package com.dornenex.ximenli.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Local-time labels for millisecond timestamps (history headers, share text, curve axes).
 */
public class TimeUtils {

    /** "2024-03-05"; the history list compares these strings to group records by day. */
    public static String dateToYMD(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "07:08:09" */
    public static String dateToHMS(long time) {
        return format(time, "HH:mm:ss");
    }

    /** "2024-03-05 07:08:09" */
    public static String dateToString(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** "03/05", the same shape as the day labels built from server dates on the curve. */
    public static String dateToMD(long time) {
        return format(time, "MM/dd");
    }

    /** "2024-03", the key of the month buckets in DBManager.queryBodyFatAll. */
    public static String dateToYM(long time) {
        return format(time, "yyyy-MM");
    }

    /**
     * Week number of the week bucket in DBManager.queryBodyFatAll: the date is moved forward to
     * the next Saturday (unless it is one), then SQLite's %W is taken (weeks start on Monday, days
     * before the first Monday are week 0).
     */
    public static int getWeekIndex(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DAY_OF_MONTH, (Calendar.SATURDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        int yday = c.get(Calendar.DAY_OF_YEAR) - 1;
        int daysSinceMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return (yday + 7 - daysSinceMonday) / 7;
    }

    /** Month of the year, 1 to 12. */
    public static int stampToMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH) + 1;
    }

    public static int stampToYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }

    /** Locale.US keeps ASCII digits, which callers parse again (DateUtil's fields too). */
    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
