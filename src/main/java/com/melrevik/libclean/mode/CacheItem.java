/*
 * Describes a cache location as a tree node: a path, display name and tip, an owning package, a
 * system flag and child items.
 */
package com.melrevik.libclean.mode;

import java.util.List;

public class CacheItem extends BaseItem {

    /**
     * Shared constant directory names that callers can compare against path or name.
     */
    public static final String SYSTEM_CACHE_DIR = "com.android.system.cache";
    public static final String ADSDK_DIR = "adsdk";

    public String path;

    /**
     * Children are BaseItem, so nested nodes and other item kinds can share one tree.
     */
    public List<BaseItem> children;

    public String name;

    public boolean system;

    public String tip;

    public String packageName;
}
