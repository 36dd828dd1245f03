package com.teltetec.pluginsdk.config;

/**
 * Build values of the shell; StarNewsSdk.applyBuildConfig fills most of them at init.
 * PLUGIN_* describe the plugin build packed in the assets (Start_News_Business.jar).
 */
public class SdkBuildConfig {
    public static boolean DEBUG = false;
    public static String SDK_PKG = "";
    public static String BUILD_TYPE = "";
    /** Address of the plugin update server; empty means no update check. */
    public static String API_PATH = "";
    public static int VERSION_CODE;
    public static String VERSION_NAME = "";
    public static String HOST_SECRET = "";
    public static String HOST_APP_ID = "";
    public static String HOST_PLUGIN_PKG = "";
    public static String HOST_CHANNEL = "";
    public static String HOST_KEY = "";

    public static int PLUGIN_VERSION_CODE;
    public static String PLUGIN_VERSION_NAME = "";
    /** MD5 of the plugin in the assets (after decoding). */
    public static String PLUGIN_MD5 = "";
    public static String PLUGIN_NAME = "Start_News_Business.jar";
    /** true: always take the plugin from the assets, without the MD5 check. */
    public static boolean IS_ASSETS_BUILD = false;
}
