package com.teltetec.pluginsdk.tool.statistics;

import android.app.Application;

import com.teltetec.pluginsdk.utils.DebugLog;

/**
 * Reports the loader's events and errors, tagged with the statistics app key, project and the
 * plugin version that is running. Events before initClient are only logged.
 */
public class StatisticsReporter {
    public static final String TAG = "StatisticsReporter";

    /**
     * Static and volatile so values set by initClient are seen by every thread that reports.
     */
    private static volatile String sAppKey;
    private static volatile String sProject;
    private static volatile int sVersionCode;
    private static volatile String sVersionName;

    public static void initClient(Application application, String appKey, String project,
                                  int versionCode, String versionName) {
        // A null appKey leaves isInitialized false.
        sAppKey = appKey;
        sProject = project;
        setVersion(versionCode, versionName);
    }

    /**
     * Works without initClient; isInitialized stays false.
     */
    public static void setVersion(int versionCode, String versionName) {
        sVersionCode = versionCode;
        sVersionName = versionName;
    }

    public static boolean isInitialized() {
        return sAppKey != null;
    }

    public static void reportEvent(String[] events) {
        if (events == null) {
            return;
        }
        for (String event : events) {
            // Event lines show only while DebugLog is in debug mode; errors are always written.
            DebugLog.info(TAG, prefix() + "event " + event);
        }
    }

    public static void reportPluginError(Throwable error) {
        if (error != null) {
            DebugLog.error(TAG, prefix() + "error " + error);
        }
    }

    private static String prefix() {
        // Before initClient this gives "[null 0/null] ".
        return "[" + sProject + " " + sVersionCode + "/" + sVersionName + "] ";
    }
}
