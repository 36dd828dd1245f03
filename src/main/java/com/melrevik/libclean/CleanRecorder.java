package com.melrevik.libclean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the history of cleaning: total bytes freed, count and time of the last clean.
 */
public final class CleanRecorder {
    public static final String PREFS = "libclean_record";
    public static final String KEY_TOTAL = "total_cleaned";
    public static final String KEY_COUNT = "clean_count";
    public static final String KEY_LAST_TIME = "last_clean_time";

    private CleanRecorder() {
    }

    public static void record(Context context, long cleanedSize) {
        // Negative sizes are ignored. A clean of 0 bytes still raises the count and updates the
        // time.
        if (context == null || cleanedSize < 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes in the background. The new total is the stored total plus cleanedSize.
        prefs.edit()
                .putLong(KEY_TOTAL, prefs.getLong(KEY_TOTAL, 0) + cleanedSize)
                .putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
                .putLong(KEY_LAST_TIME, System.currentTimeMillis())
                .apply();
    }
}
