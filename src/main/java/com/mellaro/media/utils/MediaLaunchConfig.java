package com.mellaro.media.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.light2345.commonlib.AppContext;

/**
 * Launch-time settings of the media screens: whether this is the app's first launch, and which one-time guides
 * have been seen (kept in SharedPreferences under the guide's key).
 */
public class MediaLaunchConfig {

    private static final String PREFS = "media_launch_config";
    /**
     * Kept in memory only, so it starts false in every new process until setFirstLaunch is called.
     */
    private static boolean sFirstLaunch;

    public static void setFirstLaunch(boolean firstLaunch) {
        sFirstLaunch = firstLaunch;
    }

    public static void markGuideShown(String key) {
        // apply writes to disk later, but reads in this process see the value at once.
        prefs().edit().putBoolean(key, true).apply();
    }

    /** Shows the guide view until the guide under this key has been marked shown; hides it after. */
    public static void showGuideIfNeeded(View guide, String key) {
        if (guide == null) {
            return;
        }
        // An unknown key counts as not yet seen, so the guide shows.
        guide.setVisibility(prefs().getBoolean(key, false) ? View.GONE : View.VISIBLE);
    }

    private static SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
