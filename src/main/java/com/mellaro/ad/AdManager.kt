package com.mellaro.ad

/**
 * The ad settings in force (the latest cloud config applied through AdsConfigHelper).
 */
object AdManager {
    /**
     * Volatile, so a config set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var adsConfig: AdsConfig? = null

    @JvmStatic
    fun getAdsConfig(): AdsConfig? = adsConfig

    /**
     * Internal, so it can be set only from within this module.
     */
    internal fun setAdsConfig(config: AdsConfig?) {
        adsConfig = config
    }
}
