package com.melrevik.libclean.tencent.model;

/**
 * One file found by a picture or cache scan. image is true for animated (GIF) pictures.
 */
public class FileItem {
    public String path;
    public long modifiedTime;
    public long size;
    public boolean image;

    /**
     * image stays false here; callers set it after construction.
     */
    public FileItem(String path, long modifiedTime, long size) {
        this.path = path;
        this.modifiedTime = modifiedTime;
        this.size = size;
    }
}
