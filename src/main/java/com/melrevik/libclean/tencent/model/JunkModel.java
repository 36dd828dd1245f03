package com.melrevik.libclean.tencent.model;

import java.util.ArrayList;

/**
 * A named set of junk paths with their total size.
 */
public class JunkModel {
    private final String name;
    private final ArrayList<String> paths = new ArrayList<>();
    private long size;

    public JunkModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * Package-private, so only code in this package fills the model. The same path added twice is
     * counted twice in size.
     */
    void add(String path, long bytes) {
        paths.add(path);
        size += bytes;
    }
}
