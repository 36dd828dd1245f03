package com.elrera.share;

import android.app.Activity;

import com.mellaro.sharelib.listener.ShareListener;

/**
 * What to share (title, description, page url, picture path) from which activity, and who hears the outcome.
 */
public class ShareBuilder {
    String title;
    String desc;
    String url;
    String pic;
    Activity activity;
    ShareListener listener;

    public ShareBuilder title(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder desc(String desc) {
        this.desc = desc;
        return this;
    }

    public ShareBuilder url(String url) {
        this.url = url;
        return this;
    }

    public ShareBuilder pic(String pic) {
        this.pic = pic;
        return this;
    }

    public ShareBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShareBuilder listener(ShareListener listener) {
        this.listener = listener;
        return this;
    }
}
