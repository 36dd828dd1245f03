package com.galdetix.host.library;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Low-priority background work (cleaning old plugin versions).
 */
public final class BackgroundExecutor {
    /**
     * A single daemon thread at minimum priority: tasks run in submission order and yield to
     * normal work.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "plugin-background");
        t.setDaemon(true);
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static Executor get() {
        return EXECUTOR;
    }
}
