package com.melrevik.libclean.pic.similar;

import com.melrevik.libclean.tencent.model.FileItem;

/**
 * A picture with its 64-bit difference hash (similar pictures have close hashes).
 */
public class BitmapBO extends FileItem {
    /**
     * Compared by the count of differing bits, as Long.bitCount(a.hash ^ b.hash).
     */
    public final long hash;

    public BitmapBO(String path, long modifiedTime, long size, long hash) {
        super(path, modifiedTime, size);
        this.hash = hash;
    }
}
