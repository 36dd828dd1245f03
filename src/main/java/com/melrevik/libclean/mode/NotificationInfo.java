/*
 * Carries the fields for one notification: a type code, three text parts, icon and content Uris,
 * and a silent flag. The type field defaults to 0, which matches none of the nine TYPE constants,
 * so callers must set it explicitly.
 */
package com.melrevik.libclean.mode;

import android.net.Uri;

public class NotificationInfo {

    /**
     * Values 1 to 9 meant for the type field.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;

    public int type;

    public CharSequence title;
    public CharSequence text;
    public CharSequence subtext;

    public Uri iconUri;
    public Uri contentUri;

    /**
     * Defaults to false, so a notification is not silent unless set.
     */
    public boolean silent;
}
