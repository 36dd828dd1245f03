/*
 * Settings for a scan run: thread count, which categories to include, a mode and an optional
 * ApkInfo.
 */
package com.melrevik.libclean.mode;

public class ScanConfig {

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * Defaults give two threads with APKs included and system and cache entries excluded; mode
     * starts at MODE_0.
     */
    public int threads = 2;
    public boolean includeApk = true;
    public boolean includeSystem;
    public boolean includeCache = false;
    public int mode;
    public ApkInfo apkInfo;

}
