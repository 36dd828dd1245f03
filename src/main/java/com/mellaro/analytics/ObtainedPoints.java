package com.mellaro.analytics;

import android.os.SystemClock;

/**
 * Click guard: a click within 500 ms of the previous accepted one counts as a double click.
 */
public class ObtainedPoints {

    private static final long INTERVAL = 500L;
    /**
     * Starts at -500 so the first click is never a double click, even when elapsedRealtime is
     * still small.
     */
    private static long lastClickTime = -INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        // Elapsed time since boot, so clock changes do not affect the check.
        long now = SystemClock.elapsedRealtime();
        // If a click was accepted at 1000 ms, one at 1400 is rejected and one at 1500 is accepted.
        // A rejected click does not move the window.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
