package com.melrevik.libclean.tencent.model;

import java.io.File;

/**
 * Fills a JunkModel with the existing, non-empty folders of a list.
 */
public final class JunkFolders {
    private JunkFolders() {
    }

    public static JunkModel collect(String name, File... dirs) {
        JunkModel model = new JunkModel(name);
        for (File dir : dirs) {
            long size = sizeOf(dir);
            // Missing folders and folders of 0 bytes are left out of the model.
            if (size > 0) {
                model.add(dir.getAbsolutePath(), size);
            }
        }
        return model;
    }

    /**
     * Unlike JunkScanner's walk, this one cannot be stopped. A null file counts as 0.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // An unreadable folder gives null here and counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
