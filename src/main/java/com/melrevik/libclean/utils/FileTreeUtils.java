package com.melrevik.libclean.utils;

import java.io.File;

/**
 * Depth limits of the APK walk. A root's filter level is its own depth (number of path segments);
 * the scanner adds how many levels below it may be walked, and directories deeper than that are filtered.
 */
public final class FileTreeUtils {
    private FileTreeUtils() {
    }

    /**
     * Only non-empty segments count, so repeated or trailing slashes add nothing:
     * "/storage/emulated/0/" gives 3.
     */
    public static int getFilterLevel(String path) {
        int depth = 0;
        if (path != null) {
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    depth++;
                }
            }
        }
        return depth;
    }

    public static boolean isFiltered(File dir, int maxLevel) {
        // A null directory counts as filtered.
        return dir == null || getFilterLevel(dir.getAbsolutePath()) > maxLevel;
    }
}
