/*
 * Serves news and template features at the router path "/news/service", resolving each helper from
 * Koin on every call.
 */
package com.elrera.news2

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.mellaro.absservice.common.AppCommon
import com.mellaro.absservice.service.INewsService
import com.elrera.download.ZoneTemplateHelper
import com.elrera.template.SpecialTemplateHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Route(path = "/news/service")
class NewsServiceImpl : INewsService, KoinComponent {

    /**
     * Nothing to set up, since dependencies are resolved per call.
     */
    override fun init(context: Context?) {
    }

    override fun getGalleryTips(): String {
        return AppCommon.getGalleryTips()
    }

    /**
     * Returns the Koin-provided ZoneTemplateHelper typed as Any; callers must cast it.
     */
    override fun getTemplateDownLoad(): Any = get<ZoneTemplateHelper>()

    /**
     * Suspends while the helper fetches; the result may be null.
     */
    override suspend fun getSpecialTemplate(number: Int): Any? {
        return get<SpecialTemplateHelper>().getTemplate(number)
    }

    override suspend fun removeSpecial() {
        get<SpecialTemplateHelper>().clear()
    }
}
