package com.melrevik.libclean.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the cleaner's work on a shared pool of background threads.
 */
public final class BackgroundExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * A cached pool makes threads as needed, so concurrent tasks never wait in a queue. Threads
     * are named libclean-1, libclean-2 and so on.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "libclean-" + COUNT.incrementAndGet());
        // Daemon threads do not keep the process alive.
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable) {
        // Null runnables are dropped silently.
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }
}
