package com.elrera.settings

import com.mellaro.baseservice.utils.PopNewsCacheUtil

/**
 * Keeps when the app settings were last refreshed from the remote config.
 */
object SettingsManager {
    const val KEY_CONFIG_TIME = "key_settings_config_time"

    @JvmStatic
    fun refreshConfig() {
        PopNewsCacheUtil.putLong(KEY_CONFIG_TIME, System.currentTimeMillis())
    }
}
