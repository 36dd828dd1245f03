// Stand-in for the Baidu Mobads SDK (not served by any registry): the permissions the host lets the SDK use.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static boolean readDeviceID;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceID = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static boolean getPermissionReadDeviceID() {
        return readDeviceID;
    }

    public static boolean getPermissionLocation() {
        return location;
    }

    public static boolean getPermissionStorage() {
        return storage;
    }

    public static boolean getPermissionAppList() {
        return appList;
    }
}
