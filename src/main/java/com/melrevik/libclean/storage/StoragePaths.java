package com.melrevik.libclean.storage;

import android.content.Context;
import android.os.Environment;

import com.melrevik.libclean.utils.AppContextHolder;

import java.io.File;

/**
 * Roots of the SD cards: 0 is the primary (built-in) storage, 1 a removable card if one is mounted.
 */
public final class StoragePaths {
    private StoragePaths() {
    }

    public static String getSdCard0Path() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getSdCard1Path() {
        Context c = AppContextHolder.getContext();
        if (c == null) {
            return null;
        }
        // One app folder per storage volume. An entry is null when its volume is unavailable.
        File[] dirs = c.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getAbsolutePath();
                int at = path.indexOf("/Android/data/");
                // Cuts the app folder off, e.g. /storage/ABCD-1234/Android/data/PKG/files gives
                // /storage/ABCD-1234. Only the first removable, mounted volume is used.
                return at > 0 ? path.substring(0, at) : null;
            }
        }
        return null;
    }
}
