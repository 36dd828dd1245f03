/*
 * Opens FeedbackSdk's feedback screens with a comma-separated device description, configuring the
 * SDK lazily on first use. Both start methods call initFeedback and launch only when it returns
 * true. initFeedback configures the SDK once, reading the app id, secret key, hint text and theme
 * from resources and the uid from UserManager, then sets the shared initialized flag. reset clears
 * that flag, so the next start runs the whole configuration again.
 */
package com.dramenia.sdk

import android.app.Application
import android.content.Context
import kotlin.Pair
import com.feedback2345.sdk.FeedbackConfig
import com.feedback2345.sdk.FeedbackSdk
import com.light2345.commonlib.utils.DeviceUtils
import com.mellaro.absservice.user.UserManager
import com.mellaro.common.config.AppConfig2
import com.mellaro.base.net.common.RequestCommonParam
import com.statistic2345.WlbInfoUtils

object FeedbackHelper {

    /**
     * Process-wide state of this object: set only by initFeedback after configuration finishes,
     * and cleared only by reset.
     */
    private var initialized = false

    /**
     * 清除初始化标记，下次使用时重新初始化
     */
    fun reset() {
        initialized = false
    }

    fun startFeedback(application: Application?) {
        if (initFeedback(application)) {
            FeedbackSdk.startFeedback(application, "", buildDeviceInfo(application))
        }
    }

    fun startFeedbackWithInfo(application: Application?) {
        if (initFeedback(application)) {
            FeedbackSdk.startFeedbackWithInfo(application, "", buildDeviceInfo(application))
        }
    }

    /**
     * 初始化反馈系统
     */
    fun initFeedback(application: Application?): Boolean {
        // With no application nothing can be configured, so the call reports the earlier state:
        // true if a previous call already initialised, which lets a start method go on with a null
        // application.
        if (application == null) return initialized

        if (!initialized) {
            FeedbackSdk.init(application, true)
            val config = FeedbackConfig.getInstance().setAppInfo(
                application.getString(R.string.feedback_app_id),  //应用ID
                application.getString(R.string.feedback_serect_key)
            )
            // 用户id
            config.setUid(UserManager.getInstance().getUid())
                // 输入框提示文字
                .setEditHint(application.getString(R.string.feedback_edit_hint_q_and_a_text))
                .setMaxCount(3)
                .setEnabled(true)
                .setTheme(R.style.feedbackCustomTheme, false)
            // Set only after the configuration chain; if any of those calls throws, the flag stays
            // false and the next call retries.
            initialized = true
        }

        return initialized
    }

    /**
     * Builds text such as "imei:X,channel:Y,originalChannel:Z,romOsName:A,romOsVersion:B". The two
     * rom entries are left out when getRomInfo returns null, and any null value is appended as the
     * text null.
     */
    private fun buildDeviceInfo(context: Context?): String {
        val sb = StringBuilder("")
        sb.append("imei:")
        sb.append(DeviceUtils.getImei(context))
        sb.append(",channel:")
        sb.append(com.leon.channel.helper.ChannelReaderUtil.getChannel(context, AppConfig2.DEFAULT_CHANNEL))
        sb.append(",originalChannel:")
        sb.append(WlbInfoUtils.getFirstInstallChannel(context))
        val romInfo: Pair<String, String?>? = RequestCommonParam.getRomInfo()

        if (romInfo != null) {
            sb.append(",romOsName:")
            sb.append(romInfo.first)
            sb.append(",romOsVersion:")
            sb.append(romInfo.second)
        }

        return sb.toString()
    }
}
