// Stand-in for the 2345 commonlib (not served by any registry): recursive file delete.
package com.light2345.commonlib.utils;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
