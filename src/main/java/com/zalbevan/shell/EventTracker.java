package com.zalbevan.shell;

import com.zalbevan.shell.log.ShellLogger;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Posts the shell's own statistics events. Without the plugin there is no uploader, so the event
 * goes to the shell log as one JSON line ("trrs {...}").
 */
public class EventTracker {

    public void postCommonTrrsEvent(HashMap<String, Object> params) {
        // A null or empty map posts nothing, not even an empty log line.
        if (params == null || params.isEmpty()) {
            return;
        }
        ShellLogger.info("trrs " + new JSONObject(params));
    }
}
