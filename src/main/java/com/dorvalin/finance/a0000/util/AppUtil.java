/*
 * Two lookups: exchange codes to display names from a fixed table filled once when the class
 * loads, and a check of the running tasks for an activity class.
 */
package com.dorvalin.finance.a0000.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {

    private static final Map<String, String> exchangeNames = new HashMap<String, String>();

    static {
        exchangeNames.put("SGE", "上海黄金交易所");
        exchangeNames.put("SHFE", "上海期货交易所");
        exchangeNames.put("NYMEX", "纽约商业交易所");
        exchangeNames.put("COMEX", "纽约商品交易所");
    }

    /**
     * The exchange's name, or the code itself when it is unknown.
     */
    public static String getExchangeName(String code) {
        // The lookup is exact and case-sensitive, so "sge" is not found and comes back as "sge".
        String name = exchangeNames.get(code);
        return name == null ? code : name;
    }

    /**
     * Whether an activity of that class is the base or top of one of the running tasks.
     */
    public static boolean isActivityRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks the system reports are scanned, and className must be the full
        // class name as ComponentName.getClassName gives it.
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
            if (className.equals(task.baseActivity.getClassName()) || className.equals(task.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
