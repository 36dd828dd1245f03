package com.mellaro.baseservice.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功    能： 线程池管理
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private ThreadPoolExecutor executor = null;
    /**
     * 最大线程数
     */
    private static final int MAX_POOL_SIZE = 5;
    /**
     * 空闲线程存活时间
     */
    private static final long KEEP_ALIVE_TIME = 30 * 1000;
    /**
     * 队列容量
     */
    private static final int QUEUE_CAPACITY = 10;
    /**
     * 核心数
     */
    private static final int CORE_POOL_SIZE = 3;

    private ThreadPoolManager() {
        initExecutor();
    }

    /**
     * Double-checked lazy singleton; instance is volatile, so a thread that sees it outside the
     * lock also sees its executor.
     */
    public static ThreadPoolManager getInstance() {
        if (null == instance) {
            synchronized (ThreadPoolManager.class) {
                if (null == instance) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private void initExecutor() {
        // At most 5 threads and 10 queued tasks; once both are full, DiscardOldestPolicy silently
        // drops the oldest queued task to make room.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue(QUEUE_CAPACITY),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

    /**
     * 停止线程池
     */
    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }


    /**
     * 移除队列中已取消的任务
     */
    public void purge() {
        if (executor != null) {
            executor.purge();
        }
    }

    /**
     * 执行任务
     *
     * @param r
     */
    public synchronized void execute(Runnable r) {
        if (executor != null) {
            // A shut-down pool cannot take tasks, so a task submitted after shutdown gets a new
            // pool.
            if (executor.isShutdown()) {
                initExecutor();
                executor.prestartAllCoreThreads();
            }
            executor.execute(r);
        }
    }


    /**
     * 释放线程池
     */
    public synchronized void release() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            // After release, executor is null and execute, purge and shutdown all become no-ops
            // for this singleton.
            executor = null;
        }
    }


}
