package com.elrera.webview.interfacz;

/**
 * Shows the page title.
 */
public interface ITitleBar {
    void setTitle(String title);
}
