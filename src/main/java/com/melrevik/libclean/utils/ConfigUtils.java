package com.melrevik.libclean.utils;

import android.content.Context;

/**
 * Settings of the picture cleaner (comma-separated folders relative to the SD card root), kept in
 * the "libclean_config" preferences; unset values give null and the built-in folders apply.
 */
public final class ConfigUtils {
    public static final String PREFS = "libclean_config";
    public static final String KEY_SCREENSHOT_DIRS = "screenshot_dirs";
    public static final String KEY_WEIXIN_DIRS = "weixin_dirs";

    private ConfigUtils() {
    }

    private static String get(String key) {
        Context context = AppContextHolder.getContext();
        // Null when no context is set or the key was never stored.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getScreenshotDirConfig() {
        return get(KEY_SCREENSHOT_DIRS);
    }

    public static String getWeixinDirConfig() {
        return get(KEY_WEIXIN_DIRS);
    }
}
