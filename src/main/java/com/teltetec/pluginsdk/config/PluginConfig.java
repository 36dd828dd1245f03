package com.teltetec.pluginsdk.config;

/**
 * Static process-wide settings with no defaults: they stay null or 0 until assigned.
 */
public class PluginConfig {

    /**
     * 应用id
     */
    public static String appId;

    /**
     * app版本号
     */
    public static int versionCode;

    /**
     * 渠道号
     */
    public static String channel;

}
