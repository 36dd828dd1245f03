/*
 * Builds thread pools and the factories they use. Each call to createShellThreadPool returns a new
 * pool that is not shared, with non-daemon threads all named "shell_thread_pool".
 */
package com.teltetec.pluginsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Desc : 新建线程池
 */

public class ShellThreadPool {

    public static ExecutorService createShellThreadPool() {
        // With zero core threads, no upper limit and a SynchronousQueue, each submitted task goes
        // to an idle thread or to a newly started one. Threads idle for 60 seconds end, so an
        // unused pool drops to zero threads.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), createThreadFactory("shell_thread_pool"));
    }

    public static ThreadFactory createThreadFactory(final String name) {
        return createThreadFactory(name, false);
    }

    /**
     * The daemon flag is applied to each new thread, and the name is shared by every thread from
     * this factory.
     */
    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
