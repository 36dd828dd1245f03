package com.zendevan.library1.util;

import android.content.Context;

/**
 * The user center's own key-value store (one SharedPreferences file).
 */
public class DataUtil {
    private static final String PREFS_NAME = "usercenter";

    public static void setStringToSharedPre(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply() writes asynchronously. A null context drops the value silently.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
