package com.elrera.share.guide

import com.light2345.commonlib.annotation.NotProguard

/**
 * The home share popup of the remote config: on when status is 1, offered after makeCount finished videos.
 */
@NotProguard
data class ShareGuideConfig(
    val status: Int = 0,
    val makeCount: Int = 1,
)
