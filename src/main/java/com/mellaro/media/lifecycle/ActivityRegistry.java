package com.mellaro.media.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The media and editor screens now alive, in the order they were created.
 */
public class ActivityRegistry {

    /**
     * Holds strong references, so an activity stays listed until it is unregistered.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        // Null and repeated registrations are ignored, so each activity appears once, at its first
        // position.
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        sActivities.remove(activity);
    }
}
