package com.elrera.detail.bean

import com.light2345.commonlib.annotation.NotProguard

/**
 * How a template's detail page is shared (stored with the template).
 */
@NotProguard
data class DetailShareInfo(
    val shareTitle: String? = null,
    val shareDesc: String? = null,
    val shareUrl: String? = null,
    val sharePic: String? = null,
)
