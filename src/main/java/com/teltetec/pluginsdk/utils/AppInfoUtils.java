package com.teltetec.pluginsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.teltetec.pluginsdk.plugin.PluginManager;

/**
 * Facts about the host app.
 */
public class AppInfoUtils {

    /**
     * Null before PluginManager.init or when the package lookup throws; the getters turn that into
     * "" or 0.
     */
    private static PackageInfo hostPackageInfo() {
        Context context = PluginManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = hostPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = hostPackageInfo();
        // The int versionCode; on newer Android it holds the low 32 bits of the long version code.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The host's package name (the user agent's "package/..." part).
     */
    public static String getHostAppInfo(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * Never null: "" for a null context, missing application info or no label.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
