// Stand-in for the Umeng common SDK (not served by any registry): keeps and logs the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "Umeng";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.i(TAG, "preInit key=" + key + " channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        Log.i(TAG, "init key=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "logEnabled=" + enabled);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.i(TAG, "encryptEnabled=" + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.i(TAG, "processEvent=" + enabled);
    }
}
