// Stand-in for the 2345 commonlib (not served by any registry): context liveness checks.
package com.light2345.commonlib.util;

import android.content.Context;

public class ContextUtil {
    public static boolean isContextValid(Context context) {
        return ContextUtils.isContextValid(context);
    }

    public static boolean isContextAlive(Context context) {
        return ContextUtils.isContextValid(context);
    }

    public static boolean isActivityAlive(Context context) {
        return ContextUtils.isActivityAlive(context);
    }
}
