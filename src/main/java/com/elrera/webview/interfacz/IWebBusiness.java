package com.elrera.webview.interfacz;

import kotlin.Pair;

/**
 * App actions a web page may ask for.
 */
public interface IWebBusiness {
    void shareVideoToWx(String videoPath);

    /** The template and scene the page was opened for (VIP pages), or null. */
    Pair<String, String> getEntityInfo();
}
