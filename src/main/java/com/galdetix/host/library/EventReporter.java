package com.galdetix.host.library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches each plugin's statistics to the listener set for that plugin; without one they are
 * dropped.
 */
public final class EventReporter {
    /**
     * Concurrent map, so listeners can be set and reports sent from any thread.
     */
    private static final Map<String, OnStatisticListener> LISTENERS = new ConcurrentHashMap<>();

    private EventReporter() {
    }

    /**
     * A null package is ignored. A null listener removes the one set for the package.
     */
    public static void setListener(String packageName, OnStatisticListener listener) {
        if (packageName == null) {
            return;
        }
        if (listener == null) {
            LISTENERS.remove(packageName);
        } else {
            LISTENERS.put(packageName, listener);
        }
    }

    public static void unregister(String packageName) {
        if (packageName != null) {
            LISTENERS.remove(packageName);
        }
    }

    /**
     * The listener is looked up on each report, so reports sent before setListener are lost.
     */
    private static void status(String packageName, String type, String status) {
        OnStatisticListener listener = packageName == null ? null : LISTENERS.get(packageName);
        if (listener != null) {
            // Runs on the reporting thread, not on a thread chosen here.
            listener.onStatus(type, status);
        }
    }

    /** An install outcome ({@link Event.ACTION}). */
    public static void reportAction(String packageName, String action) {
        status(packageName, Event.TYPE.INSTALL, action);
    }

    public static void reportCheckStatus(String packageName, String status) {
        status(packageName, Event.TYPE.CHECK, status);
    }

    public static void reportDownloadStatus(String packageName, String status) {
        status(packageName, Event.TYPE.DOWNLOAD, status);
    }

    public static void reportEvent(String packageName, String event) {
        // Same lookup as status(); without a listener the event is dropped.
        OnStatisticListener listener = packageName == null ? null : LISTENERS.get(packageName);
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
