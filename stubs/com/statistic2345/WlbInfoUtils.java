// Stand-in for the 2345 "Wlb" statistics SDK (not served by any registry): device ids. The uuid is made
// once and kept in SharedPreferences; the uid is derived from it.
package com.statistic2345;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class WlbInfoUtils {

    public static synchronized String getWlbUUid(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences prefs = context.getSharedPreferences("wlb_info", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getWlbUid(Context context, String defValue) {
        String uuid = getWlbUUid(context, null);
        return uuid == null ? defValue : uuid.replace("-", "");
    }

    public static String getAndroidID(Context context, String defValue) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? defValue : id;
    }

    /** The channel of the APK the app was first installed from (read once from the APK, then kept). */
    public static synchronized String getFirstInstallChannel(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("wlb_info", Context.MODE_PRIVATE);
        String channel = prefs.getString("first_install_channel", null);
        if (channel == null) {
            channel = com.leon.channel.helper.ChannelReaderUtil.getChannel(context, "");
            prefs.edit().putString("first_install_channel", channel).apply();
        }
        return channel;
    }
}
