package com.melrevik.libclean.mode;

/**
 * One APK file found on storage. status: 1 installed version newer, 2 same version installed,
 * 3 unparsable, 4 duplicate, 5/6 not installed (file older/younger than a day), 7 installed version older.
 */
public class ApkInfo {
    public String id;
    public long size;
    public String sizeText;
    public String path;
    public String filePath;
    public String dirPath;
    public String fileName;
    public long lastModified;
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    /**
     * One of the codes above; 5 and 6 both mean not installed and differ only by the file's age.
     */
    public int status;
    public String description;
}
