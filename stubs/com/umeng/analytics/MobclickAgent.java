// Stand-in for the Umeng analytics SDK (com.umeng, not served by any registry): it sends nothing; every
// event, page and error it is given is written to the log under tag "Umeng", so a run shows it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {

    static final String TAG = "Umeng";

    public enum PageMode {
        AUTO
    }

    public static void setDebugMode(boolean debugMode) {
        Log.i(TAG, "debugMode=" + debugMode);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "pageCollectionMode=" + mode);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "event " + eventId + " " + new TreeMap<>(attributes));
    }

    public static void onPageStart(String pageName) {
        Log.i(TAG, "pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "pageEnd " + pageName);
    }

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "signIn " + userId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "signOff");
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        Log.i(TAG, "error " + error);
    }
}
