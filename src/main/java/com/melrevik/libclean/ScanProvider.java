package com.melrevik.libclean;

import android.content.Context;

import com.melrevik.libclean.storage.StoragePaths;

/**
 * The storage roots a scan works on: the primary SD card and, if mounted, a removable one.
 */
public class ScanProvider {
    private String rootDir;
    private String secondaryDir;

    /**
     * The context is not used.
     */
    public ScanProvider(Context context) {
        load();
    }

    /**
     * Reads both paths again, so a later call picks up a card mounted or removed since.
     */
    public ScanProvider load() {
        rootDir = StoragePaths.getSdCard0Path();
        secondaryDir = StoragePaths.getSdCard1Path();
        return this;
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getSecondaryDir() {
        return secondaryDir;
    }
}
