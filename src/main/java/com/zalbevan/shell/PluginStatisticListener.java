package com.zalbevan.shell;

import com.galdetix.host.library.OnStatisticListener;

import java.util.HashMap;

/**
 * Turns the plugin host's install, check and download statuses into shell events, tagged with the
 * plugin channel. The fine-grained progress events are not posted.
 */
public class PluginStatisticListener implements OnStatisticListener {
    private final String channel;

    public PluginStatisticListener(String channel) {
        this.channel = channel;
    }

    @Override
    public void onStatus(String type, String status) {
        // One event per status: type, action (the status) and the channel given at construction.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("action", status);
        params.put("channel", channel);
        new EventTracker().postCommonTrrsEvent(params);
    }

    @Override
    public void onEvent(String event) {
    }
}
