// Stand-in for the Douyin open SDK (not served by any registry): fGW6(package, activity) builds the full class
// name of an Activity in another app's package.
package com.bytedance.sdk.open.aweme.YSyw;

public class fGW6 {
    public static String fGW6(String packageName, String activityName) {
        return packageName + "." + activityName;
    }
}
