/*
 * Adapts a MotionEventMonitor to the IMotionEventMonitor interface by forwarding each call to the
 * wrapped monitor. Each method does nothing when the monitor is null, and catches any exception
 * and prints its stack trace so that it never reaches the caller. getAntiCheatMsgStr builds on
 * getAntiCheatMsg and turns its JSON result into a string.
 */
package com.teltetec.pluginsdk.tool.anticheat;

import android.view.MotionEvent;

import com.common.interactive.tool.anticheat.IMotionEventMonitor;
import com.galdetix.anticheatsdk.motionevent.MotionEventMonitor;

import java.util.HashMap;

import org.json.JSONObject;

public class MotionEventMonitorWrapper implements  IMotionEventMonitor {

    /**
     * Public and not final, so it can be replaced or set to null after construction; while it is
     * null, every forwarding method is a no-op and the message getters return their fallbacks.
     */
    public MotionEventMonitor monitor;

    public MotionEventMonitorWrapper(MotionEventMonitor monitor){
        this.monitor = monitor;
    }

    @Override
    public JSONObject getAntiCheatMsg() {
        try{
            if (monitor != null){
                return monitor.getAntiCheatMsg();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached both when there is no monitor and when the monitor throws, so callers cannot
        // tell those two cases apart.
        return  null;
    }

    @Override
    public String getAntiCheatMsgStr() {
        try{
            JSONObject object = getAntiCheatMsg();
            if (object != null){
                return object.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Falls back to the empty string when no message object is available or when toString
        // throws, so this method never returns null.
        return  "";
    }

    @Override
    public void onEvent(MotionEvent motionEvent) {
        try{
            if (monitor != null){
                monitor.onEvent(motionEvent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try{
            if (monitor != null){
                monitor.onFinish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try{
            if (monitor != null){
                monitor.onPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setExtraParams(HashMap<String, String> map) {
        try{
            if (monitor != null){
                monitor.setExtraParams(map);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
