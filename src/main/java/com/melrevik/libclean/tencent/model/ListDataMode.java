package com.melrevik.libclean.tencent.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of files inside a grouped scan model.
 */
public class ListDataMode {
    private String title;
    private boolean selected;
    private final List<FileItem> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public synchronized void addItem(FileItem item) {
        items.add(item);
    }

    /**
     * Returns a copy, so callers can iterate while a scan keeps adding.
     */
    public synchronized List<FileItem> getItems() {
        return new ArrayList<>(items);
    }
}
