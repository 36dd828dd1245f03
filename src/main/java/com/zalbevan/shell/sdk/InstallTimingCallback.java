/*
 * Base install callback that times plugin installation and reports the timings as tracking events.
 * The start time is taken at construction; onSuccess records the time to success, and onReady
 * records the time to ready and then posts two events through EventTracker. Subclasses must call
 * super (CallSuper) and must supply onFailed themselves.
 */
package com.zalbevan.shell.sdk;

import androidx.annotation.CallSuper;

import com.zalbevan.shell.EventTracker;
import com.zalbevan.shell.ShellSettings;
import com.galdetix.host.library.InstallCallback;

import java.util.HashMap;

public abstract class InstallTimingCallback implements InstallCallback {
    public static final String KEY_ACODE = "acode";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ATIME = "atime";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLUGIN_FIRST_LOAD = "pluginFirstLoad";
    public static final String ACTION_INIT = "init";

    private final long startTime;
    private long readyDuration;
    private long successDuration;

    /**
     * Durations are measured from this instant, so the callback should be created just before
     * install is called.
     */
    public InstallTimingCallback() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    @CallSuper
    public void onReady() {
        readyDuration = System.currentTimeMillis() - startTime;
        EventTracker tracker = new EventTracker();
        // The success event is posted first; if onSuccess has not run yet, its duration is still
        // 0.
        tracker.postCommonTrrsEvent(buildSuccessEvent());
        tracker.postCommonTrrsEvent(buildReadyEvent());
    }

    @Override
    @CallSuper
    public void onSuccess() {
        successDuration = System.currentTimeMillis() - startTime;
    }

    private HashMap<String, Object> buildReadyEvent() {
        HashMap<String, Object> params = new HashMap<>(5);
        params.put(KEY_ACODE, 1);
        params.put(KEY_TYPE, 48);
        params.put(KEY_ACTION, ACTION_INIT);
        // atime is the moment the event is built, not the install start time.
        params.put(KEY_ATIME, System.currentTimeMillis());
        params.put(KEY_DURATION, readyDuration);
        params.put(KEY_PLUGIN_FIRST_LOAD, ShellSettings.isPluginFirstLoad());

        return params;
    }

    private HashMap<String, Object> buildSuccessEvent() {
        HashMap<String, Object> params = new HashMap<>(5);
        // Differs from the ready event only in acode (2 here, 1 there) and in the duration it
        // carries.
        params.put(KEY_ACODE, 2);
        params.put(KEY_TYPE, 48);
        params.put(KEY_ACTION, ACTION_INIT);
        params.put(KEY_ATIME, System.currentTimeMillis());
        params.put(KEY_DURATION, successDuration);
        params.put(KEY_PLUGIN_FIRST_LOAD, ShellSettings.isPluginFirstLoad());

        return params;
    }
}
