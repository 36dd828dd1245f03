package com.mellaro.http;

import com.mellaro.analytics.AppLogger;

/** Logs the end of a tagged flow. */
public class FlowLog {

    private static final String TAG = "FlowLog";

    public static void logCompletion(String tag) {
        // The logged line reads "<tag> completed", under the FlowLog tag.
        AppLogger.log(TAG, tag + " completed");
    }
}
