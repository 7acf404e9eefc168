/*
 * Wraps the default SharedPreferences: a theme flag, the widget refresh choice, and the last
 * market answer with its refresh time. The answer and its time are always written together, by
 * setWidgetQuoteData.
 */
package com.dorvalin.finance.mxxxx.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isLightTheme(Context context) {
        // Light unless "light_theme" is stored as false.
        return prefs(context).getBoolean("light_theme", true);
    }

    /**
     * "refresh_non_auto", or the widget's refresh period in seconds as text.
     */
    public static String getWidgetRefresh(Context context) {
        return prefs(context).getString("widget_refresh", "refresh_non_auto");
    }

    /**
     * The last quote answer of the market server, "" before any.
     */
    public static String getWidgetQuoteData(Context context) {
        return prefs(context).getString("widget_quote_data", "");
    }

    public static long getUpdateTime(Context context) {
        return prefs(context).getLong("widget_update_time", 0);
    }

    public static void setWidgetQuoteData(Context context, String data, long updateTime) {
        // One commit writes both keys and returns once they are stored, so the answer and its time
        // always stay in step.
        prefs(context).edit().putString("widget_quote_data", data).putLong("widget_update_time", updateTime).commit();
    }
}
