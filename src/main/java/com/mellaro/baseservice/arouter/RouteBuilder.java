package com.mellaro.baseservice.arouter;

import android.content.Context;
import android.os.Bundle;

/**
 * One navigation by route path: where from, the path, its flags and extras.
 */
public class RouteBuilder {
    /** The route of the in-app web page; it reads its address from the "webview_url" extra. */
    public static final String WEB_VIEW_PATH = "/webView/activity";

    Context context;
    String path;
    int flags;
    /**
     * Extras accumulate: extras() merges into this bundle instead of replacing it.
     */
    Bundle extras = new Bundle();

    public static RouteBuilder create() {
        return new RouteBuilder();
    }

    public RouteBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public RouteBuilder path(String path) {
        this.path = path;
        return this;
    }

    /** Opens the web page at this address. */
    public RouteBuilder url(String url) {
        extras.putString("webview_url", url);
        // This sets the path as well, so a later path() call replaces the route but keeps the
        // webview_url extra.
        return path(WEB_VIEW_PATH);
    }

    public RouteBuilder flags(int flags) {
        this.flags = flags;
        return this;
    }

    public RouteBuilder extras(Bundle extras) {
        // extras must not be null.
        this.extras.putAll(extras);
        return this;
    }

    public RouteBuilder build() {
        // Returns the same builder; nothing is copied or checked.
        return this;
    }
}
