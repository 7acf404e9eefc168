/*
 * Reads the app's own package name, version and manifest meta-data from the package manager. The
 * instance methods use the static context, so it must be assigned first; getMetaData takes its own
 * context instead.
 */
package com.welritec.finance.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's package, version and manifest meta-data. MainA sets context.
 */
public class AppInfo {
    /**
     * Shared by all instances; while it is null, every instance method throws
     * NullPointerException.
     */
    public static Context context;

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 fetch only the basic package record, which is all that versionName and
            // versionCode need.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked instead of being passed on to callers.
            throw new IllegalStateException(e);
        }
    }

    public static String getMetaData(Context context, String name) {
        try {
            // GET_META_DATA is needed to have the meta-data Bundle filled in; getString returns
            // null for a name that is absent.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
