package com.elrera.privacy.bean

import com.elrera.business.bean.OpenScreenAdsConfigEntity
import com.light2345.commonlib.annotation.NotProguard

/** Open-screen ad settings for a cold and a hot start. */
@NotProguard
data class OpenScreenAdConfig(
    val coldStart: OpenScreenAdsConfigEntity? = null,
    val hotStart: OpenScreenAdsConfigEntity? = null,
)

/** The recommend popup: status 1 is on; popupCount is the daily cap. */
@NotProguard
data class RecommendConfig(
    val status: Int = 0,
    val popupCount: Int = 0,
) {
    fun switchOn(): Boolean = status == 1
}

/** A/B groups the server assigns. */
@NotProguard
data class AbTestConfig(
    val workType: Int = 0,
    val vipProcessType: Int = 0,
    val watermarkType: Int = 0,
)

/** Request timeout (seconds) for one API. */
@NotProguard
data class ApiTimeoutConfig(
    val apiName: String? = null,
    val time: Int? = null,
)

/** The media host the news account is bound to. */
@NotProguard
data class MediaFlowConfig(
    val mediaHostId: String? = null,
)
