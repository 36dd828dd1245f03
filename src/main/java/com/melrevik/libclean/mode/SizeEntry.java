/*
 * Pairs a name with a size in a plain holder.
 */
package com.melrevik.libclean.mode;

public class SizeEntry {

    public String name;

    public long size;
}
