package com.melrevik.libclean.mode;

/**
 * An app installed on the device: package, version code and the path of its installed APK.
 */
public class InstalledAppInfo {
    public String packageName;
    public int versionCode;
    /**
     * Null when the package had no applicationInfo.
     */
    public String installPath;
}
