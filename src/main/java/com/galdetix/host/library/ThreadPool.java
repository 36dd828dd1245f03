package com.galdetix.host.library;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single worker thread for plugin installs, so installs run one after another.
 */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    /**
     * One daemon thread, so installs run in submission order and never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "plugin-install");
        t.setDaemon(true);
        return t;
    });

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // If a task throws, the executor replaces the worker thread and the next task still runs.
        executor.execute(task);
    }
}
