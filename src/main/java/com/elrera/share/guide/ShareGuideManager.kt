package com.elrera.share.guide

import com.mellaro.baseservice.utils.JsonUtils2
import com.mellaro.baseservice.utils.PopNewsCacheUtil

/**
 * Counts finished videos and marks the share popup as due once the configured count is reached.
 */
class ShareGuideManager {
    companion object {
        const val KEY_MAKE_COUNT = "key_share_guide_make_count"
        const val KEY_GUIDE_DUE = "key_share_guide_due"
        private var config: ShareGuideConfig? = null

        fun updateConfig(config: ShareGuideConfig?) {
            this.config = config
        }

        fun onMakeVideoFinish() {
            val current = config
                ?: JsonUtils2.fromJson(PopNewsCacheUtil.getString("share_dialog_config"), ShareGuideConfig::class.java)
                ?: return
            if (current.status != 1) {
                return
            }
            val count = PopNewsCacheUtil.getInt(KEY_MAKE_COUNT, 0) + 1
            PopNewsCacheUtil.putInt(KEY_MAKE_COUNT, count)
            if (count >= current.makeCount) {
                PopNewsCacheUtil.putBoolean(KEY_GUIDE_DUE, true)
            }
        }
    }
}
