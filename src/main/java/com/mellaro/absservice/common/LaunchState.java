package com.mellaro.absservice.common;

/**
 * Whether this launch is a new user's first one.
 */
public class LaunchState {
    /**
     * Not persisted; it is false until something sets it in this process.
     */
    public static boolean isNewFirstLaunch;
}
