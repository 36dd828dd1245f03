package com.teltetec.pluginsdk.tool.permission;

import android.graphics.drawable.Drawable;

/**
 * Texts and colours of one permission dialog as the plugin sends them (JSON). The drawables can't
 * travel as JSON and are left out of it.
 */
public class NewsPermissionUiConfigShell {
    public String title;
    public String subTitle;
    public String content;
    /**
     * transient keeps Gson from writing or reading these; after a JSON round trip they are null.
     */
    public transient Drawable icon;
    public transient Drawable background;
    /**
     * Resource ids and colours travel as plain ints.
     */
    public int positiveBtnBackgroundRes;
    public int positiveBtnBackgroundColor;
    public float positiveBtnBackgroundRadius;
    public String positiveBtnText;
    public int positiveBtnTextColor;
    public int negativeBtnBackgroundRes;
    public int negativeBtnBackgroundColor;
    public float negativeBtnBackgroundRadius;
    public String negativeBtnText;
    public int negativeBtnTextColor;
}
