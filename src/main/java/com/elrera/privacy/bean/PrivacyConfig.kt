package com.elrera.privacy.bean

import com.light2345.commonlib.annotation.NotProguard

/**
 * The privacy dialog part of the remote config: the dialog, the warning shown after a refusal, and whether the
 * dialog is shown again to users coming from an update.
 */
@NotProguard
data class PrivacyConfig(
    val privacyUIConfig: PrivacyRemoteUIConfig? = null,
    val privacyWarningUIConfig: PrivacyRemoteUIConfig? = null,
    val userFromUpdateShow: Boolean? = null,
)
