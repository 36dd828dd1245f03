package com.mellaro.absservice.common;

/**
 * Flags for one app run: skipHotStartAd makes the next hot start show no open-screen ad.
 */
public class GlobalFlags {
    /**
     * Not persisted, so it is false again on each process start.
     */
    public static boolean skipHotStartAd;
}
