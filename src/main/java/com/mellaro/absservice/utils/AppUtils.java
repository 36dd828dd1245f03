package com.mellaro.absservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.light2345.commonlib.AppContext;

public class AppUtils {

    /** This app's version code, or 0 when the package can't be read. */
    public static long getVersionCode() {
        Context context = AppContext.get();
        try {
            // PackageInfoCompat gives the long version code on every API level.
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // 0 marks failure, since Android requires real version codes to be positive.
            return 0;
        }
    }
}
