package com.mellaro.common.config;

/**
 * Build settings of the app, read as static fields; the start code may set them from its build.
 */
public class AppConfig2 {

    /** Debug build: extra logs, crash-report development device. */
    public static boolean isDebug = false;

    /**
     * Copied from isDebug once, when the class loads; setting isDebug later leaves this value
     * unchanged.
     */
    public static boolean logEnable = isDebug;

    public static String appVersion = "1.0.0";

    public static String releaseTime = "";

    /** Channel used when the package carries no channel mark. */
    public static String DEFAULT_CHANNEL = "default";
}
