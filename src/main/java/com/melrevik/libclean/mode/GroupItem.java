/*
 * Extends ItemInfo with list-view state: expansion, select-all, a total size and the bundled
 * entries.
 */
package com.melrevik.libclean.mode;

import java.util.List;

public class GroupItem extends ItemInfo {
    public boolean expanded;
    public boolean checkedAll;
    public long size;
    public List<EntryBundle> entries;
}
