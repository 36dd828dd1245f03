// Stand-in for the 2345 "Wlb" statistics SDK (not served by any registry): the client keeps the header
// values it is given and logs every report under tag "Wlb".
package com.statistic2345;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class WlbClient implements IWlbClient {
    private final Context context;
    private final JSONObject header = new JSONObject();

    WlbClient(Context context) {
        this.context = context;
        put("packageName", context.getPackageName());
    }

    private void put(String key, Object value) {
        try {
            header.put(key, value);
        } catch (JSONException e) {
            Log.w(WlbStatistic.TAG, e);
        }
    }

    private static void log(String text) {
        Log.i(WlbStatistic.TAG, text);
    }

    @Override public void onEvent(String eventId) { log("event " + eventId); }
    @Override public WlbPropEvent newPropEvent(String eventId) { return new WlbPropEvent(eventId); }
    @Override public void setPhone(String phone) { put("phone", phone); }
    @Override public void setPassId(String passId) { put("passId", passId); }
    @Override public void setHeaderExtend(String extend) { put("extend", extend); }
    @Override public void setVersionName(String versionName) { put("versionName", versionName); }
    @Override public void setVersionCode(int versionCode) { put("versionCode", versionCode); }

    @Override
    public JSONObject getCommonMsgWithoutHlguard() {
        JSONObject msg = getHeaderInfo();
        try {
            msg.put("uid", WlbInfoUtils.getWlbUid(context, ""));
        } catch (JSONException e) {
            Log.w(WlbStatistic.TAG, e);
        }
        return msg;
    }

    @Override
    public JSONObject getHeaderInfo() {
        try {
            return new JSONObject(header.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override public void reportError(String hashtag, String errorMsg) { log("error " + hashtag + ": " + errorMsg); }
    @Override public void reportError(String hashtag, Throwable error) { log("error " + hashtag + ": " + error); }
    @Override public void onClickPosEvent(String hashtag, View view, float x, float y) { log("click " + hashtag + " at " + x + "," + y); }
    @Override public void onPageStart(String pageName) { log("pageStart " + pageName); }
    @Override public void onPageEnd(String pageName) { log("pageEnd " + pageName); }
    @Override public void onSelfDefinedEvent(JSONObject event) { log("selfDefined " + event); }
    @Override public void requestLocation(Context context) { log("requestLocation"); }
    @Override public void setLocation(double latitude, double longitude) { put("location", latitude + "," + longitude); }
}
