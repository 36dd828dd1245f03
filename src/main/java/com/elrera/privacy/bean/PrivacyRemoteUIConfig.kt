package com.elrera.privacy.bean

import com.light2345.commonlib.annotation.NotProguard

/**
 * The privacy dialog's look as the server sends it: texts, radii in dp, colours as "#RRGGBB" strings.
 */
@NotProguard
data class PrivacyRemoteUIConfig(
    val title: String? = null,
    val content: String? = null,
    val replaceHolder: String? = null,
    val privacyText: String? = null,
    val agreementText: String? = null,
    val positiveBtnBackgroundRadius: Float = 0f,
    val negativeBtnBackgroundRadius: Float = 0f,
    val positiveBtnText: String? = null,
    val negativeBtnText: String? = null,
    val positiveBtnBackgroundColor: String? = null,
    val positiveBtnTextColor: String? = null,
    val negativeBtnBackgroundColor: String? = null,
    val negativeBtnTextColor: String? = null,
    val clickTextColor: String? = null,
)
