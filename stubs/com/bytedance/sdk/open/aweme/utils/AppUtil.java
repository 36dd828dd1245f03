// Stand-in for the Douyin open SDK (not served by any registry): buildComponentClassName(package, activity)
// builds the full class name of an Activity in another app's package.
package com.bytedance.sdk.open.aweme.utils;

public class AppUtil {
    public static String buildComponentClassName(String packageName, String activityName) {
        return packageName + "." + activityName;
    }
}
