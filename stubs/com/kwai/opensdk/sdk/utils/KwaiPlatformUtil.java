// Stand-in for the Kuaishou (Kwai) open SDK (com.kwai.opensdk; not served by any registry): which Kwai apps are installed.
package com.kwai.opensdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class KwaiPlatformUtil {
    /** Platform name -> app package: "kwai_app" is Kuaishou, "nebula_app" its Nebula edition. */
    public static String packageOf(String platform) {
        if ("kwai_app".equals(platform)) {
            return "com.smile.gifmaker";
        }
        if ("nebula_app".equals(platform)) {
            return "com.kuaishou.nebula";
        }
        return platform;
    }

    /** The given platforms whose app is installed, in the given order. */
    public static ArrayList<String> validateAppInstalled(Context context, String[] platforms) {
        ArrayList<String> installed = new ArrayList<>();
        if (context == null || platforms == null) {
            return installed;
        }
        PackageManager pm = context.getPackageManager();
        for (String platform : platforms) {
            try {
                pm.getPackageInfo(packageOf(platform), 0);
                installed.add(platform);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return installed;
    }
}
