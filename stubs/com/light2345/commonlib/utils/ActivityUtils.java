// Stand-in for the 2345 commonlib (not served by any registry): activity liveness checks.
package com.light2345.commonlib.utils;

import android.content.Context;

import com.light2345.commonlib.util.ContextUtils;

public class ActivityUtils {
    public static boolean isActivityAlive(Context activity) {
        return ContextUtils.isActivityAlive(activity);
    }

    public static boolean isActivityValid(Context activity) {
        return ContextUtils.isActivityAlive(activity);
    }

    public static boolean isActivityUseful(Context activity) {
        return ContextUtils.isActivityAlive(activity);
    }
}
