/*
 * Formatting helpers for timestamps and durations, each a pure function of its argument, except
 * isDistance3Days, which also reads the clock.
 */
package com.cydetro.jiwen_teacher.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the lists show them. Times are epoch milliseconds, durations
 * milliseconds; a negative duration counts as 0.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String ms2Date(long ms) {
        // A new formatter on every call keeps this usable from any thread, because
        // SimpleDateFormat holds mutable state. Locale.CHINA fixes the digits, while the time zone
        // stays the device's default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /**
     * Hours, minutes and seconds, the hours left out when there are none: "1小时1分钟39秒", "30分钟0秒".
     */
    public static String getDatePoor(long duration) {
        long d = Math.max(duration, 0);
        long hours = d / HOUR;
        // Each unit is taken modulo the next larger one. Tracing 3 699 000 ms: 1 hour, then 99 000
        // / 60 000 = 1 minute, then 39 000 / 1000 = 39 s. Hours are not folded into days.
        String text = (d % HOUR) / MINUTE + "分钟" + (d % MINUTE) / 1000 + "秒";
        return hours > 0 ? hours + "小时" + text : text;
    }

    /**
     * Minutes begun (a lesson is priced per minute): 1 ms to 60 s is "1分钟".
     */
    public static String getDateDistance(long duration) {
        long d = Math.max(duration, 0);
        // Ceiling division: 60 000 ms gives (60 000 + 59 999) / 60 000 = 1, 60 001 ms gives 2, and
        // 0 gives 0.
        return (d + MINUTE - 1) / MINUTE + "分钟";
    }

    /**
     * Whole minutes: 59 s is "0分钟".
     */
    public static String getMinute(long duration) {
        return Math.max(duration, 0) / MINUTE + "分钟";
    }

    /**
     * True when three days or more have passed since the given time.
     */
    public static boolean isDistance3Days(long time) {
        // A time in the future gives a negative difference and so returns false.
        return System.currentTimeMillis() - time >= 3 * DAY;
    }
}
