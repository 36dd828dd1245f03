package com.elrera.main

import android.app.Application
import com.mellaro.analytics.AppLogger

/**
 * Start of the main module, from HomeApplicationLike.init.
 */
object MainInit {
    fun init(application: Application) {
        // This only logs the package name; nothing else is set up here.
        AppLogger.log("MainInit", "main module init, ${application.packageName}")
    }
}
