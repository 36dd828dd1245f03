/*
 * List row item that pairs a label and package name with a list of strings and a boxed code.
 */
package com.melrevik.libclean.mode;

import java.util.List;

public class ListItem extends BaseItem {

    public List<String> values;

    /**
     * Boxed Integer, so it can be null when no code is set.
     */
    public Integer code;

    public String label;

    public String packageName;
}
