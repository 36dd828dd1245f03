/*
 * Sets up analytics and crash reporting at app start. initStatistics configures StatisticsUtil on
 * the calling thread. It then launches a coroutine on Dispatchers.IO that pre-initializes the
 * Umeng SDK and afterwards starts crash reporting through CrashReportUtil, and the caller does not
 * wait for it. initUmengSdk is a separate public step that finishes Umeng setup with crash-module
 * switches. Nothing here calls it, so the caller decides when it runs.
 */
package com.mellaro.baseservice.statistics

import android.app.Application
import android.os.Bundle
import com.mellaro.analytics.AppLogger
import com.mellaro.baseservice.base.BaseApplicationLike
import com.mellaro.baseservice.utils.CrashReportUtil
import com.mellaro.common.config.AppConfig2
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val LOG_TAG = "StatisticsHelper"

fun initStatistics(buglyAppkey: String,uMengAppKey: String, app: Application, mChannel: String, params: StatisticsUtil.StatisticsCommonParams) {
    initCommonParams(app, params)
    // The scope is built for this one launch and not kept, so the work can be neither cancelled
    // nor awaited; inside it the Umeng preInit finishes before crash reporting starts.
    CoroutineScope(Dispatchers.IO).launch {
        preInitUmengSdk(uMengAppKey, app, mChannel)
        initBuglyHelper(buglyAppkey, app, mChannel, params)
    }
}

private fun initCommonParams(app: Application, params: StatisticsUtil.StatisticsCommonParams) {
    // Debug mode follows AppConfig2.isDebug, the same flag that turns on Umeng logging below.
    StatisticsUtil.setDebugMode(AppConfig2.isDebug)
    //禁止统计点位权限校验
    StatisticsUtil.setCheckPermissionBeforeCreateUid(false)
    StatisticsUtil.initStatistics(app, params)
    StatisticsUtil.setPassId(app, params.userId)

}

/**
 * preInit Umeng
 */
private fun preInitUmengSdk(uMengAppKey: String, app: Application, mChannel: String) {
    AppLogger.info(LOG_TAG, "UMENG preInit .")
    UMConfigure.preInit(app, uMengAppKey, mChannel)
    // 页面统计 默认设置 自动统计、手动打点统计
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    //使用日志功能
    UMConfigure.setLogEnabled(AppConfig2.isDebug)
    UMConfigure.setEncryptEnabled(false)
    UMConfigure.setProcessEvent(true)
}

fun initUmengSdk(uMengAppKey: String, app: Application, apmSwitch: Boolean, channel: String) {
    AppLogger.info(LOG_TAG, "u appKey:$uMengAppKey, apmSwitch:$apmSwitch, channel:$channel .")
    // All seven crash-module flags take the single apmSwitch value, so they are all on or all off
    // together; this config goes to UMCrash before UMConfigure.init is called.
    val config = Bundle()
    config.putBoolean("enableJavaLog", apmSwitch)
    config.putBoolean("enableNativeLog", apmSwitch)
    config.putBoolean("enableCrashLog", apmSwitch)
    config.putBoolean("enableANRLog", apmSwitch)
    config.putBoolean("enablePaLog", apmSwitch)
    config.putBoolean("enableLaunchLog", apmSwitch)
    config.putBoolean("enableMemLog", apmSwitch)
    UMCrash.initConfig(config)
    UMConfigure.init(app, uMengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null)
}

private fun initBuglyHelper(buglyAppkey: String, app: Application, mChannel: String, params: StatisticsUtil.StatisticsCommonParams) {
    // isMainProcess is evaluated here, so the crash reporter is told whether it runs in the app's
    // main process.
    CrashReportUtil.initCrashReport(buglyAppkey, app, BaseApplicationLike.isMainProcess(app), mChannel, params)
}
