package com.galdetix.host.library.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.host.library.PluginManager;

/**
 * Persistent plugin state: the load mark of each plugin file, the last update check, and the
 * version, version name and AndroidX support of the plugin patch in use.
 */
public final class PluginStateStore {
    private static final String PREFS = "galdetix_plugin_state";

    private PluginStateStore() {
    }

    /**
     * Unlike OatState, this does not check PluginManager.getApp() for null, so the app must be set
     * before any accessor here runs.
     */
    private static SharedPreferences prefs() {
        return PluginManager.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 0 for a plugin file never loaded, else the host mark it was last loaded under. */
    public static int getState(String flag) {
        // Each kind of value has its own key prefix, so one name can carry a state, a check time
        // and patch fields side by side.
        return prefs().getInt("state_" + flag, 0);
    }

    public static void markLoaded(String flag) {
        // Stores the running host's mark. Comparing getState with OatState.getDeletedValue() later
        // shows whether the host version changed since this load. apply() writes to disk in the
        // background.
        prefs().edit().putInt("state_" + flag, OatState.getDeletedValue()).apply();
    }

    /**
     * 0 when this package was never checked.
     */
    public static long getLastCheckTime(String packageName) {
        return prefs().getLong("check_" + packageName, 0L);
    }

    public static void markChecked(String packageName) {
        prefs().edit().putLong("check_" + packageName, System.currentTimeMillis()).apply();
    }

    /**
     * 0 when no patch version was stored.
     */
    public static int getPatchVersion(String packageName) {
        return prefs().getInt("patch_version_" + packageName, 0);
    }

    public static void setPatchVersion(String packageName, int version) {
        prefs().edit().putInt("patch_version_" + packageName, version).apply();
    }

    /**
     * Storing null removes the entry, so getUserVersion then returns an empty string.
     */
    public static void setPatchVersionName(String packageName, String versionName) {
        prefs().edit().putString("patch_version_name_" + packageName, versionName).apply();
    }

    /** The version name of the patch in use, reported to the update server as user_version. */
    public static String getUserVersion(String packageName) {
        // Empty, not null, when no version name is stored.
        return prefs().getString("patch_version_name_" + packageName, "");
    }

    public static int getAndroidXState(String packageName) {
        // -1 when no AndroidX state was stored yet.
        return prefs().getInt("androidx_" + packageName, -1);
    }

    public static void setAndroidXState(String packageName, int state) {
        prefs().edit().putInt("androidx_" + packageName, state).apply();
    }
}
