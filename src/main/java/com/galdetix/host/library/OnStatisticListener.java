package com.galdetix.host.library;

import com.galdetix.plugin.api.NotProguard;

/**
 * Receives a plugin's statistics: a status of one phase ({@link Event.TYPE}) and the fine-grained
 * progress events ({@link Event.EVENT}).
 */
@NotProguard
public interface OnStatisticListener {
    /**
     * type is an Event.TYPE value (install, check or download); for install, status is an
     * Event.ACTION.
     */
    void onStatus(String type, String status);

    void onEvent(String event);
}
