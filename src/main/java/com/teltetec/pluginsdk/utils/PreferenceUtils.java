package com.teltetec.pluginsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltetec.pluginsdk.plugin.PluginManager;

/**
 * The shell's own preferences file, reached through the plugin manager's context. Before
 * PluginManager.init there is no context: reads give the default, writes are dropped.
 */
public class PreferenceUtils {
    public static final String NAME = "star_news_shell";

    private static SharedPreferences prefs() {
        Context context = PluginManager.getInstance().getContext();
        // Null before PluginManager.init; the methods below then fall back instead of throwing.
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes to disk in the background; reads in this process see the value at once.
            sp.edit().putString(key, value).apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
