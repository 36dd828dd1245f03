package com.teltetec.pluginsdk.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    /**
     * Bound to the main looper when the class loads, so post works from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
