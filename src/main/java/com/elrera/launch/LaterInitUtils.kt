/*
 * Runs a caller-supplied initialisation step, then ad, analytics, APM, WebView and news-account
 * setup. initAfterAgreePrivacy launches a coroutine on the main dispatcher and passes both lambdas
 * through a flow in list order. It stops at the first exception without rethrowing it and logs
 * completion under one tag.
 */
package com.elrera.launch

import android.app.Application
import com.leon.channel.helper.ChannelReaderUtil
import com.light2345.commonlib.AppContext
import com.mellaro.absservice.R
import com.mellaro.absservice.apm.ApmHelper
import com.mellaro.absservice.http.common.attachTag
import com.mellaro.baseservice.statistics.initUmengSdk
import com.mellaro.baseservice.utils.PopNewsCacheUtil
import com.mellaro.common.config.AppConfig2
import com.mellaro.http.FlowLog
import com.elrera.adsdk.MobileAdsHelper
import com.elrera.news.NewsAccountHelper
import com.elrera.webview.WebViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object LaterInitUtils {
    private const val initAfterAgreeTag = "initAfterAgree"

    fun initAfterAgreePrivacy(customInit: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val application = AppContext.app
            val funDuration = listOf(
                customInit,
                initOther(application)
            )
            funDuration.asFlow()
                .onEach { it() }
                .catch {
                    emit { }
                }.onCompletion {
                    FlowLog.logCompletion(initAfterAgreeTag)
                }.collect {}
        }.attachTag(initAfterAgreeTag)
    }

    private fun initOther(application: Application): () -> Unit {
        return {
            MobileAdsHelper.updatePermissionSettings(application)
            val umengAPMSwitch =
                PopNewsCacheUtil.getBoolean("um_apm_switch", true);
            initUmengSdk(
                application.getString(R.string.u_appkey),
                application,
                umengAPMSwitch,
                ChannelReaderUtil.getChannel(application, AppConfig2.DEFAULT_CHANNEL)
            )
            ApmHelper.init()
            WebViewHelper.init(application)
            NewsAccountHelper.init()
        }
    }
}
