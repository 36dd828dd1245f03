// Stand-in for the 2345 commonlib (not served by any registry): installed-package check.
package com.light2345.commonlib.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.light2345.commonlib.AppContext;

public class AppUtil {
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            AppContext.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
