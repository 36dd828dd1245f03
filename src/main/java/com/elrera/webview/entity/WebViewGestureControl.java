package com.elrera.webview.entity;

import com.light2345.commonlib.annotation.NotProguard;

/**
 * The page's wish for the pull-to-refresh and over-scroll drag gestures (JSON from JS).
 */
@NotProguard
public class WebViewGestureControl {
    public boolean refresh = true;
    public boolean scrollDrag = true;

    public boolean enableRefresh() {
        return refresh;
    }

    public boolean enableScrollDrag() {
        return scrollDrag;
    }
}
