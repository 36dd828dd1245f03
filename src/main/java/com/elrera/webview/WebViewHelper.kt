package com.elrera.webview

import android.app.Application
import android.os.Build
import android.webkit.WebView

/**
 * WebView setup after consent: a process other than the main one gets its own WebView data folder, since
 * two processes may not share one (Android 9+).
 */
object WebViewHelper {
    @JvmStatic
    fun init(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val process = Application.getProcessName()
            if (process != null && process != application.packageName) {
                try {
                    WebView.setDataDirectorySuffix(process)
                } catch (e: IllegalStateException) {
                    // a WebView was already made in this process: its folder is fixed
                }
            }
        }
    }
}
