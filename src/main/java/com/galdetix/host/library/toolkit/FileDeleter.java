package com.galdetix.host.library.toolkit;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it.
 */
public final class FileDeleter {
    private FileDeleter() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first, because a folder that still has files cannot be deleted. listFiles is
        // null for an unreadable folder.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top item's result is returned. A child that stays behind makes the folder
        // delete fail.
        return file.delete();
    }
}
