package com.mellaro.baseservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.light2345.commonlib.AppContext;

/**
 * The app's key-value cache, kept in one SharedPreferences file.
 */
public class PopNewsCacheUtil {

    private static final String PREFS_NAME = "pop_news_cache";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Null when the key is missing.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        // Reading a key stored as another type throws ClassCastException.
        return prefs().getString(key, defValue);
    }

    public static String getStringWithDefault(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply makes the value visible in memory at once, while the disk write may finish later.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** A switch is a boolean read back with getBoolean. */
    public static void putSwitch(String key, boolean on) {
        putBoolean(key, on);
    }

    public static void remove(String key) {
        // Removing a missing key does nothing.
        prefs().edit().remove(key).apply();
    }
}
