package com.elrera.recommend.back

import com.elrera.zone.bean.ZoneTemplateEntity
import com.light2345.commonlib.annotation.NotProguard

/**
 * The "come back" popup of the remote config: switched on when status is 1, with the template it recommends.
 */
@NotProguard
data class BackTemplateConfig(
    val status: Int = 0,
    val template: ZoneTemplateEntity? = null,
)
