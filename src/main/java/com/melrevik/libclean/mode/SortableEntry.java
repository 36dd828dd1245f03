/*
 * Scored entry whose natural order puts higher scores first.
 */
package com.melrevik.libclean.mode;

public class SortableEntry implements Comparable<SortableEntry> {

    public String name;
    public long score;
    public long size;
    public boolean enabled;

    @Override
    public int compareTo(SortableEntry sortableEntry) {
        // A null argument compares as equal rather than throwing.
        if (sortableEntry == null) {
            return 0;
        } else {
            if (score > sortableEntry.score) {
                return -1;
            } else if (score < sortableEntry.score) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
