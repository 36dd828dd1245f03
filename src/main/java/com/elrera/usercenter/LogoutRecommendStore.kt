package com.elrera.usercenter

import com.elrera.zone.bean.ZoneTemplateEntity
import com.mellaro.baseservice.utils.JsonUtils2
import com.mellaro.baseservice.utils.PopNewsCacheUtil

/**
 * Keeps the template recommended to a user who logs out, for the next launch.
 */
object LogoutRecommendStore {
    private const val KEY = "key_logout_recommend_template"

    /** Only a template is kept; anything else clears the stored one. */
    @JvmStatic
    fun save(entity: Any?) {
        if (entity is ZoneTemplateEntity) {
            PopNewsCacheUtil.putString(KEY, JsonUtils2.toJson(entity))
        } else {
            PopNewsCacheUtil.remove(KEY)
        }
    }
}
