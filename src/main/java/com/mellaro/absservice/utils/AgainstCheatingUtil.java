package com.mellaro.absservice.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.light2345.commonlib.AppContext;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Device-risk data sent with logins: root, emulator, debuggable/debugger and USB-debugging marks.
 */
public class AgainstCheatingUtil {

    public interface DataCallback {
        void onCollected(String data);
    }

    /**
     * Any one of these files counts as rooted. A rooted device without them reads as not rooted.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private static final AgainstCheatingUtil INSTANCE = new AgainstCheatingUtil();

    public static AgainstCheatingUtil getInstance() {
        return INSTANCE;
    }

    /** The marks as request parameters (1 = present, 0 = absent). */
    public Map<String, Object> getParams() {
        Context context = AppContext.get();
        Map<String, Object> params = new HashMap<>();
        params.put("isRoot", isRooted() ? 1 : 0);
        params.put("isEmulator", isEmulator() ? 1 : 0);
        params.put("isDebug", isDebugged(context) ? 1 : 0);
        // A missing setting reads as 0, that is, USB debugging off.
        params.put("adbEnabled", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1 ? 1 : 0);
        return params;
    }

    /** Hands the marks to the callback as one JSON text. */
    public void collectData(DataCallback callback) {
        // A null callback collects nothing.
        if (callback != null) {
            // Runs on the caller's thread, file checks included. An example is
            // {"isRoot":0,"isEmulator":1,"isDebug":0,"adbEnabled":0}, and the key order is not
            // fixed because a HashMap backs it.
            callback.onCollected(new JSONObject(getParams()).toString());
        }
    }

    private static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmulator() {
        // String.valueOf turns a null build field into "null", so the checks below never throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Android SDK built for")
                || String.valueOf(Build.HARDWARE).contains("goldfish")
                || String.valueOf(Build.HARDWARE).contains("ranchu");
    }

    private static boolean isDebugged(Context context) {
        // A debuggable build counts even when no debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || Debug.isDebuggerConnected();
    }
}
