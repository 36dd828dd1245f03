/*
 * A scanned file or directory result that can cover several paths under one name, with a
 * description, extension, file count, tip and package.
 */
package com.melrevik.libclean.mode;

import java.util.ArrayList;

public class ScanFileItem extends BaseItem {

    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIR = 1;

    public ArrayList<String> paths;

    public String name;

    public String description;

    /**
     * Starts empty rather than null, so it can be read without a null check.
     */
    public String extension = "";

    /**
     * Defaults to 0, which is TYPE_FILE.
     */
    public int type;

    public int fileCount;

    public String tip;

    public String packageName;

}
