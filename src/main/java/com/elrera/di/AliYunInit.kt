package com.elrera.di

import com.mellaro.analytics.AppLogger

/**
 * Start of the video-editing engine (VeInitTask). The engine itself is not part of this app's code, so the
 * two steps only record that they ran.
 */
object AliYunInit {
    var sdkReady = false
        private set
    var registered = false
        private set

    fun initSdk() {
        sdkReady = true
        AppLogger.log("AliYunInit", "sdk init")
    }

    fun register() {
        // This is true only if initSdk ran first; calling it earlier leaves it false.
        registered = sdkReady
        AppLogger.log("AliYunInit", "register, sdk ready: $sdkReady")
    }
}
