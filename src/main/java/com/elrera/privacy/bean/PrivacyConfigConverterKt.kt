/*
 * Turns a remotely delivered PrivacyRemoteUIConfig into the PrivacyDialogConfig the privacy dialog
 * renders. Text fields are copied across unchanged, button corner radii are converted from dp to
 * pixels through the application context, and each colour string is parsed only when it is
 * non-empty, so the dialog's own default colour stays otherwise. The result is flagged as
 * remote-sourced.
 */
package com.elrera.privacy.bean

import privacy.dialog.core.util.DensityUtil
import android.graphics.Color
import android.text.TextUtils
import com.light2345.commonlib.AppContext
import privacy.dialog.core.config.bean.PrivacyDialogConfig

/**
 * 遥控器配置转换为隐私弹框UI配置
 */
fun PrivacyRemoteUIConfig.convertPrivacyConfig(): PrivacyDialogConfig {
    val config = PrivacyDialogConfig()
    config.title = title
    config.content = content
    config.replaceHolder = replaceHolder
    config.privacyText = privacyText
    config.agreementText = agreementText
    config.agreementText = agreementText
    // The dp-to-pixel conversion uses AppContext.getContext(), so it assumes the application
    // context has already been set up.
    config.positiveBtnRadius = DensityUtil.dpToPx(AppContext.getContext(), positiveBtnBackgroundRadius)
    config.negativeBtnRadius = DensityUtil.dpToPx(AppContext.getContext(), negativeBtnBackgroundRadius)
    config.positiveBtnText = positiveBtnText
    config.negativeBtnText = negativeBtnText
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
    // exception leaves this function uncaught.
    if (!TextUtils.isEmpty(positiveBtnBackgroundColor)) {
        config.positiveBtnBgColor = Color.parseColor(positiveBtnBackgroundColor)
    }
    if (!TextUtils.isEmpty(positiveBtnTextColor)) {
        config.positiveBtnTextColor = Color.parseColor(positiveBtnTextColor)
    }
    if (!TextUtils.isEmpty(negativeBtnBackgroundColor)) {
        config.negativeBtnBgColor = Color.parseColor(negativeBtnBackgroundColor)
    }
    if (!TextUtils.isEmpty(negativeBtnTextColor)) {
        config.negativeBtnTextColor = Color.parseColor(negativeBtnTextColor)
    }
    if (!TextUtils.isEmpty(clickTextColor)) {
        config.clickTextColor = Color.parseColor(clickTextColor)
    }
    // Marks the config as coming from the remote source rather than from the local defaults.
    config.fromRemote = true
    return config
}
