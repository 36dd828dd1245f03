// Stand-in for the 2345 "Wlb" statistics SDK (not served by any registry): the app-side client.
package com.statistic2345;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public interface IWlbClient {
    void onEvent(String eventId);

    WlbPropEvent newPropEvent(String eventId);

    void setPhone(String phone);

    void setPassId(String passId);

    void setHeaderExtend(String extend);

    void setVersionName(String versionName);

    void setVersionCode(int versionCode);

    JSONObject getCommonMsgWithoutHlguard();

    JSONObject getHeaderInfo();

    void reportError(String hashtag, String errorMsg);

    void reportError(String hashtag, Throwable error);

    void onClickPosEvent(String hashtag, View view, float x, float y);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onSelfDefinedEvent(JSONObject event);

    void requestLocation(Context context);

    void setLocation(double latitude, double longitude);
}
