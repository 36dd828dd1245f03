package com.mellaro.ad

/**
 * Ad settings from the app's cloud config: personalised ads and the lock-screen feature (1 on),
 * the hours to wait before the lock screen starts, and the interstitial rules.
 */
data class AdsConfig(
    val personalizedAdSwitch: Int = 0,
    val lockScreenSwitch: Int = 0,
    val lockScreenGap: Int = 0,
    val interstitialAd: InterstitialConfig? = null,
)
