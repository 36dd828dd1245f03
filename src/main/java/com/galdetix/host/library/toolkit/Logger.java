package com.galdetix.host.library.toolkit;

import android.util.Log;

/**
 * Log of the plugin host library; debug lines only when the library's log is enabled.
 */
public final class Logger {
    private static final String TAG = "PluginHost";

    private Logger() {
    }

    public static void info(String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null on to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        // Only debug lines depend on ENABLE_LOG; info and error always log.
        if (com.galdetix.host.library.BuildConfig.ENABLE_LOG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
