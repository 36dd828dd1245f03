package com.teltetec.pluginsdk.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True only for a non-null Activity that is neither finishing nor destroyed.
     */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
