package com.elrera.webview.interfacz;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page-load events of the WebView, passed on by WebAgentHelper's clients.
 */
public interface IWebViewCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
