// Stand-in for the 2345 "Wlb" statistics SDK (not served by any registry): a property event being built;
// send() writes it to the log.
package com.statistic2345;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class WlbPropEvent {
    private final String eventId;
    private String type;
    private String pageName;
    private String position;
    private final Map<String, String> props = new TreeMap<>();

    WlbPropEvent(String eventId) {
        this.eventId = eventId;
    }

    public WlbPropEvent type(String type) {
        this.type = type;
        return this;
    }

    public WlbPropEvent pageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public WlbPropEvent position(String position) {
        this.position = position;
        return this;
    }

    public WlbPropEvent addExtendProps(Map<String, String> extendProps) {
        if (extendProps != null) {
            props.putAll(extendProps);
        }
        return this;
    }

    public void send() {
        Log.i(WlbStatistic.TAG, "propEvent " + eventId + " type=" + type + " page=" + pageName
                + " position=" + position + " props=" + props);
    }
}
