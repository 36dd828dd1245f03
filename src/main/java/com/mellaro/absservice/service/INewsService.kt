package com.mellaro.absservice.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The news module's provider ("/news/service").
 */
interface INewsService : IProvider {

    fun getGalleryTips(): String

    fun getTemplateDownLoad(): Any

    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun getSpecialTemplate(number: Int): Any?

    suspend fun removeSpecial()
}
