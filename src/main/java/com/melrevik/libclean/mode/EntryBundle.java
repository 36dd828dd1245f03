/*
 * Groups up to three SortableEntry values in fixed named slots.
 */
package com.melrevik.libclean.mode;

public class EntryBundle {

    public SortableEntry first;
    public SortableEntry second;
    public SortableEntry third;

}
