/*
 * Carries the media-picker options and is Serializable so it can be passed between screens.
 * setupTemplate derives the media type and pick limit from the attached template's from code. When
 * no template is attached and dealEmpty is true, it reads them from GlobalConfig instead.
 */
package com.elrera.publish

import com.light2345.commonlib.annotation.NotProguard
import com.mellaro.absservice.common.GlobalConfig
import com.elrera.zone.bean.ZoneTemplateEntity
import java.io.Serializable

@NotProguard
data class SelectExtra(
    var mediaType: Int = -1,
    var limitCount: Int = 9,
    var templateEntity: ZoneTemplateEntity? = null,
    var templateTips: String? = null,
    var reportChannel: Int = 9999,
    var singlePick: Boolean = false
) : Serializable {
    /**
     * Example: from = 4 gives mediaType 2 and limitCount 1, while from = 1 gives mediaType 0 and
     * limitCount 9. An unlisted code sets mediaType to -1 and leaves limitCount as it was.
     */
    fun setupTemplate(dealEmpty: Boolean = false) {
        templateEntity?.let {
            when (it.from) {
                1,
                9999 -> {
                    mediaType = 0
                    limitCount = 9
                }

                2,
                4,
                5,
                6 -> {
                    mediaType = 2
                    limitCount = 1
                }

                else -> {
                    mediaType = -1
                }
            }
        } ?: run { //没用模版的情况下读取配置
            // When dealEmpty is false and there is no template, every field is left untouched.
            if ( dealEmpty ) {
                mediaType = 0
                limitCount = GlobalConfig.getPickLimitCount()
                templateTips = com.mellaro.absservice.common.GlobalConfig.getTemplateTips()
            }
        }
    }
}
