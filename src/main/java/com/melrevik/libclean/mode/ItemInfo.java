/*
 * Plain holder for a titled path, its tags and an item count, reused by GroupItem.
 */
package com.melrevik.libclean.mode;

import java.util.ArrayList;

public class ItemInfo {

    public String title;
    public String path;
    public ArrayList<String> tags;
    public int count;
}
