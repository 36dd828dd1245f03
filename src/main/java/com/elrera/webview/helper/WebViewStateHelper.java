package com.elrera.webview.helper;

/**
 * Counts the reloads of a page.
 */
public class WebViewStateHelper {
    private int reloadCount;

    public void onReload() {
        reloadCount++;
    }
}
