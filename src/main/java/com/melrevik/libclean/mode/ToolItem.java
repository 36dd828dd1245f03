/*
 * Extends ScanFileItem with a label and a list of FileItem tools.
 */
package com.melrevik.libclean.mode;

import com.melrevik.libclean.tencent.model.FileItem;

import java.util.List;

public class ToolItem extends ScanFileItem {
    public List<FileItem> tools;

    public String label;
}
