/*
 * Helpers that turn epoch times into text in the device's default time zone, shorten millisecond
 * ids, and read the stored refresh time through AppSettings.
 */
package com.dorvalin.finance.a0000.util;

import android.content.Context;

import com.dorvalin.finance.mxxxx.prefs.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Epoch seconds as "yyyy-MM-dd HH:mm:ss"; text that is no number comes back unchanged.
     */
    public static String formatTime(String epochSeconds) {
        try {
            // Seconds become millis, so "60" becomes 60000 and is printed in the default time
            // zone.
            return format(Long.parseLong(epochSeconds) * 1000, "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {
            return epochSeconds;
        }
    }

    /**
     * The last 9 digits of a millisecond time, so that the id fits an int.
     */
    public static String toShortId(String millis) {
        // Needs at least 9 characters. "1700000000123" gives "000000123", and the largest result,
        // 999999999, stays below Integer.MAX_VALUE.
        return millis.substring(millis.length() - 9);
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Millis of the last refresh that QuoteRefresher stored, 0 before any.
     */
    public static long getUpdateTime(Context context) {
        return AppSettings.getUpdateTime(context);
    }
}
