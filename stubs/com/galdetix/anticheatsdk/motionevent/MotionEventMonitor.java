// Stand-in for the galdetix anti-cheat SDK (not served by any registry): counts the touch events it is given and
// reports them with the extra params as JSON.
package com.galdetix.anticheatsdk.motionevent;

import android.view.MotionEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MotionEventMonitor {
    private int downCount;
    private int moveCount;
    private int upCount;
    private float lastX;
    private float lastY;
    private boolean finished;
    private final HashMap<String, String> extraParams = new HashMap<>();

    public void onEvent(MotionEvent event) {
        if (event == null || finished) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downCount++;
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                break;
            case MotionEvent.ACTION_UP:
                upCount++;
                break;
            default:
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
    }

    public void onPause() {
    }

    public void onFinish() {
        finished = true;
    }

    public void setExtraParams(HashMap<String, String> map) {
        if (map != null) {
            extraParams.putAll(map);
        }
    }

    public JSONObject getAntiCheatMsg() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("down", downCount).put("move", moveCount).put("up", upCount);
        json.put("x", (double) lastX).put("y", (double) lastY);
        for (Map.Entry<String, String> e : extraParams.entrySet()) {
            json.put(e.getKey(), e.getValue());
        }
        return json;
    }
}
