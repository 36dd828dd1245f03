package com.zalbevan.shell.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the application and tracks the resumed activity, on which ads that need one are shown.
 */
public final class ContextInitializer {
    private static Application sApp;
    private static WeakReference<Activity> sResumed = new WeakReference<>(null);

    private ContextInitializer() {
    }

    public static synchronized void init(Application app) {
        // Calling init again with the same application does nothing, so the callbacks are
        // registered once.
        if (sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A weak reference, so this static field does not keep a finished activity alive.
                sResumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clear only when the tracked activity dies. A newer resumed one must stay.
                if (sResumed.get() == activity) {
                    sResumed = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Null before any activity has resumed, or after the tracked one was destroyed.
     */
    public static Activity getResumedActivity() {
        return sResumed.get();
    }
}
