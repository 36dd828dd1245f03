package com.mellaro.ad

/**
 * Puts a cloud ad config in force and hands its switches to the ad SDK settings as
 * (personalised ads on, lock screen on, lock screen gap in hours). A missing config changes nothing.
 */
object AdsConfigHelper {
    @JvmStatic
    fun applyAdsConfig(config: AdsConfig?, apply: (Triple<Boolean, Boolean, Int>) -> Unit) {
        if (config == null) {
            // Keeps the previous config and skips the callback, so a missing config never resets
            // the ad settings.
            return
        }
        AdManager.setAdsConfig(config)
        // Only 1 means on. For example (1, 0, 24) becomes (true, false, 24).
        apply(Triple(config.personalizedAdSwitch == 1, config.lockScreenSwitch == 1, config.lockScreenGap))
    }
}
