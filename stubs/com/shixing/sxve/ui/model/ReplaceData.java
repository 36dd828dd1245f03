// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): one media slot of a
// template (the file put in it, image or video, and how a video is used).
package com.shixing.sxve.ui.model;

import java.io.Serializable;

public class ReplaceData implements Serializable {
    public String path;
    public boolean isImage;
    public boolean mute;
    public float startTime;
    public boolean needCompress;

    public ReplaceData() {
    }

    public ReplaceData(String path, boolean isImage) {
        this.path = path;
        this.isImage = isImage;
    }

    /** Empties the slot. */
    public void delSelected() {
        path = null;
        isImage = false;
        mute = false;
        startTime = 0f;
    }
}
