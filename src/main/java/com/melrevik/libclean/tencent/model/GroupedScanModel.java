package com.melrevik.libclean.tencent.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A scan model whose files are split into titled children (ListDataMode).
 */
public class GroupedScanModel extends ScanModel {
    /**
     * Copy-on-write, so the list can be iterated while a scan adds groups.
     */
    protected final List<ListDataMode> children = new CopyOnWriteArrayList<>();
    private final int iconRes;
    private final String description;
    private final String tip;

    public GroupedScanModel(String name, long size, int iconRes, String description, String tip) {
        super(name, size);
        this.iconRes = iconRes;
        this.description = description;
        this.tip = tip;
    }

    public List<ListDataMode> getChildren() {
        return children;
    }

    /**
     * A null title matches a child whose title is null. With repeated titles the first match wins.
     */
    public synchronized ListDataMode findGroup(String title) {
        for (ListDataMode child : children) {
            if (child != null && (title == null ? child.getTitle() == null : title.equals(child.getTitle()))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Null is ignored. A title is not checked for duplicates, so findGroup keeps returning the
     * earlier group.
     */
    public void addGroup(ListDataMode group) {
        if (group != null) {
            children.add(group);
        }
    }
}
