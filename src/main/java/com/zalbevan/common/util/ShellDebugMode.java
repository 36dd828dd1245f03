package com.zalbevan.common.util;

/**
 * Debug switch of the ad layer (set through HostSettings.setDebugMode).
 */
public final class ShellDebugMode {
    /**
     * volatile so a change made on one thread is seen by logging on other threads.
     */
    public static volatile boolean DEBUG = false;

    private ShellDebugMode() {
    }
}
