/*
 * Item that points at a Uri and lists names belonging to it.
 */
package com.melrevik.libclean.mode;

import android.net.Uri;

import java.util.List;

public class UriItem extends BaseItem {

    public Uri uri;

    public List<String> names;
}
