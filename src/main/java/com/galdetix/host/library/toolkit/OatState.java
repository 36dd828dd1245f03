package com.galdetix.host.library.toolkit;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.galdetix.host.library.PluginManager;

/**
 * The host app's version. A plugin file's compiled (oat) code is dropped when the host version it
 * was loaded under differs from the running one.
 */
public final class OatState {
    private OatState() {
    }

    /**
     * Null when there is no application yet or the lookup fails; the getters below then fall back
     * to 0 or null.
     */
    private static PackageInfo hostPackage() {
        Application app = PluginManager.getApp();
        try {
            return app == null ? null : app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = hostPackage();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = hostPackage();
        return info == null ? null : info.versionName;
    }

    public static int getTargetSdkVersion() {
        Application app = PluginManager.getApp();
        return app == null ? 0 : app.getApplicationInfo().targetSdkVersion;
    }

    /** The load mark of the running host version; never 0, which means "never loaded". */
    public static int getDeletedValue() {
        // A null version name gives "null_" plus the code, so the mark still changes with the
        // version code.
        int mark = (getVersionName() + "_" + getVersionCode()).hashCode();
        // 0 is kept for "never loaded", so a version whose hash is 0 is marked 1 instead.
        return mark == 0 ? 1 : mark;
    }
}
