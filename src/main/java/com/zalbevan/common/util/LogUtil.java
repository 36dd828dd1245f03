package com.zalbevan.common.util;

import android.util.Log;

/**
 * Debug log of the ad layer: written only in debug mode.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static boolean isDebug() {
        return ShellDebugMode.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf writes a null msg as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
