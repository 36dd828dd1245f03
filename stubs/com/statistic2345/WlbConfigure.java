// Stand-in for the 2345 "Wlb" statistics SDK (not served by any registry): settings are kept and logged.
package com.statistic2345;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WlbConfigure {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    private static void set(String key, Object value) {
        SETTINGS.put(key, value);
        Log.i(WlbStatistic.TAG, "configure " + key + "=" + value);
    }

    public static void setCheckVirtualApkEnable(boolean enable) { set("checkVirtualApk", enable); }
    public static void setRequestPermissionsEnable(boolean value) { set("requestPermissions", value); }
    public static void setMultiProcessEnable(boolean supported) { set("multiProcess", supported); }
    public static void setDebugEnable(boolean debug) { set("debug", debug); }
    public static void setCrashRecoveryEnable(boolean enable) { set("crashRecovery", enable); }
    public static void setActivityBlackList(Set<Class<? extends Activity>> blackList) { set("activityBlackList", blackList); }
    public static void setAppArriveEnable(boolean enable) { set("appArrive", enable); }
    public static void setAppActiveEnable(boolean enable) { set("appActive", enable); }
    public static void setMainChannel(String mainChannel) { set("mainChannel", mainChannel); }
    public static void setCheckPermissionBeforeCreateUid(boolean value) { set("checkPermissionBeforeCreateUid", value); }
    public static void setCheatInstallApkDataEnable(boolean enable) { set("cheatInstallApkData", enable); }
    public static void setRecoveryCallback(WlbRecoveryCallback callback) { set("recoveryCallback", callback); }
}
