package com.melrevik.libclean.storage;

public final class StorageHelper {
    private StorageHelper() {
    }

    /**
     * Same root as StoragePaths.getSdCard0Path.
     */
    public static String getSdcardPath() {
        return StoragePaths.getSdCard0Path();
    }
}
