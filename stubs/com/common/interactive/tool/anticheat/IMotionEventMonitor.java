// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): anti-cheat touch monitor the plugin reads.
package com.common.interactive.tool.anticheat;

import android.view.MotionEvent;

import org.json.JSONObject;

import java.util.HashMap;

public interface IMotionEventMonitor {
    JSONObject getAntiCheatMsg();

    String getAntiCheatMsgStr();

    void onEvent(MotionEvent motionEvent);

    void onFinish();

    void onPause();

    void setExtraParams(HashMap<String, String> map);
}
