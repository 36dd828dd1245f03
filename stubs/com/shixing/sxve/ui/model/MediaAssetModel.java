// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): a media asset (slot) of
// a template: its frame size and length in frames, and the image or video put in it.
package com.shixing.sxve.ui.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import com.shixing.sxve.ui.AssetDelegate;

public class MediaAssetModel {
    public final AssetDelegate delegate;
    public final Size size;
    public final int duration;
    public String path;
    public boolean isImage;
    public boolean mute;
    public float startTime;
    public Bitmap bitmap;

    public MediaAssetModel(AssetDelegate delegate, int width, int height, int duration) {
        this.delegate = delegate;
        this.size = new Size(width, height);
        this.duration = duration;
    }

    public synchronized void setImageAsset(String path) {
        this.path = path;
        this.isImage = true;
        this.mute = false;
        this.startTime = 0f;
        this.bitmap = delegate != null && delegate.decodeBitmap() ? BitmapFactory.decodeFile(path) : null;
    }

    public synchronized void setVideoPath(String path, boolean mute, float startTime) {
        this.path = path;
        this.isImage = false;
        this.mute = mute;
        this.startTime = startTime;
        this.bitmap = null;
    }
}
