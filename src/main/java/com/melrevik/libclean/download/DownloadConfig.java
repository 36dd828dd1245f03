package com.melrevik.libclean.download;

import com.melrevik.libclean.utils.AppContextHolder;

import java.io.File;

/**
 * DOWNLOAD_DIR is fixed when the class loads, from getAppDirName at that moment.
 */
public final class DownloadConfig {
    /** Download folder, relative to the SD card root. */
    public static final String DOWNLOAD_DIR = AppContextHolder.getAppDirName() + File.separator + "apk";

    private DownloadConfig() {
    }
}
