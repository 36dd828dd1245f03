package com.elrera.webview;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks of the web pages.
 */
public class WebUrlUtils {
    /** True when url's host is host or one of its sub-domains. */
    public static boolean matchHost(String host, String url) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) {
            return false;
        }
        String urlHost = Uri.parse(url).getHost();
        return urlHost != null && (urlHost.equalsIgnoreCase(host) || urlHost.toLowerCase().endsWith("." + host.toLowerCase()));
    }
}
