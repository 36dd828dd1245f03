/*
 * Keeps one shared cached thread pool for background work, whose threads are all named
 * "shell_cache" and are not daemons. The execute shortcut hands a task to that pool.
 */
package com.teltetec.pluginsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Desc: 线程管理器
 */

public class ShellCachedExecutor {


    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool(
            createThreadFactory("shell_cache"));

    public static ThreadFactory createThreadFactory(final String name) {
        return createThreadFactory(name, false);
    }

    /**
     * Every thread a factory makes gets the same name, so threads cannot be told apart by name.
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

    /**
     * The Future returned by submit is discarded, so an exception thrown by the task is kept in
     * that Future and never reported.
     */
    public static void execute(final Runnable task) {
        cachedExecutor.submit(task);
    }

}
