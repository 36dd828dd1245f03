package com.zalbevan.shell.log;

import android.util.Log;

/**
 * Log of the ad shell.
 */
public final class ShellLogger {
    private static final String TAG = "CloudAdShell";

    private ShellLogger() {
    }

    public static void info(String msg) {
        // valueOf turns a null message into "null" rather than failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
