package com.teltetec.pluginsdk.utils;

import android.util.Log;

import com.teltetec.pluginsdk.config.SdkBuildConfig;

/**
 * Log helper of the shell; debug and info lines are written only while SdkBuildConfig.DEBUG is on.
 */
public class DebugLog {
    public static final String TAG = "StarNewsShell";

    public static boolean isDebug() {
        return SdkBuildConfig.DEBUG;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // Debug and info lines are dropped unless SdkBuildConfig.DEBUG is on; warn and error
        // always go out.
        if (isDebug()) {
            // String.valueOf makes a null message log as "null" rather than fail.
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (isDebug()) {
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tagOf(tag), String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    private static String tagOf(String tag) {
        // A null or empty tag falls back to TAG.
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
