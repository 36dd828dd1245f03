package com.melrevik.libclean.mode;

/**
 * Label, package and version read from an APK file.
 */
public class AppInfo {
    /**
     * All fields are final and set only by the constructor, so an instance never changes.
     */
    private final String label;
    private final String packageName;
    private final String versionName;
    private final int versionCode;

    public AppInfo(String label, String packageName, String versionName, int versionCode) {
        this.label = label;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
