package com.elrera.template

import com.elrera.zone.bean.ZoneTemplateEntity
import com.mellaro.baseservice.utils.JsonUtils2
import com.mellaro.baseservice.utils.PopNewsCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cached special (topic) templates: getTemplate(n) gives the first n of them as special-scene templates, or
 * null when none are cached.
 */
class SpecialTemplateHelper {
    suspend fun getTemplate(number: Int): List<ZoneTemplateEntity>? = withContext(Dispatchers.IO) {
        val list = JsonUtils2.parseList(PopNewsCacheUtil.getString(KEY), ZoneTemplateEntity::class.java)
        list?.take(number)?.onEach { it.sceneType = ZoneTemplateEntity.SCENE_SPECIAL }?.takeIf { it.isNotEmpty() }
    }

    suspend fun clear() = withContext(Dispatchers.IO) {
        PopNewsCacheUtil.remove(KEY)
    }

    companion object {
        const val KEY = "key_special_templates"
    }
}
