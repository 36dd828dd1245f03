package com.melrevik.libclean.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melrevik.libclean.mode.AppInfo;

/**
 * APK reading, and the rules-database cipher. The cipher is the maker's hidden code and is not
 * part of this source: encrypt and decrypt give null, so nothing of the rules is decoded.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Label, package and version of an APK file, or null when it cannot be parsed. */
    public static AppInfo getApkInfo(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageArchiveInfo(path, 0);
        } catch (RuntimeException e) {
            return null;
        }
        if (info == null || info.packageName == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        String label = info.packageName;
        if (app != null) {
            app.sourceDir = path;
            app.publicSourceDir = path;
            CharSequence l = pm.getApplicationLabel(app);
            if (l != null) {
                label = l.toString();
            }
        }
        return new AppInfo(label, info.packageName, info.versionName, (int) info.getLongVersionCode());
    }

    /** Hidden cipher: not included. */
    public static String encrypt(String text, String key) {
        return null;
    }

    /** Hidden cipher: not included. */
    public static String decrypt(String text, String key) {
        return null;
    }
}
