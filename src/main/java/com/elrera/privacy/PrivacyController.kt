/*
 * Runs the launch-time privacy agreement flow and fetches the remote app configuration that
 * follows it. When a PrivacyController is built, it loads a PrivacyEntity from the cached JSON or
 * from a bundled asset. checkLaunchPrivacy then either skips the dialog after an earlier agreement
 * or shows it through EPermission, and agreement leads to fetchRemoteConfig. In the synchronous
 * case that request races a five-second timer, and each response goes through dealResponseData,
 * which pushes settings into global holders and caches the JSON. The companion flags agreed and
 * needPrivacyShow are shared by every instance and decide how a later response treats a newer
 * privacy version.
 */
package com.elrera.privacy

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.light2345.commonlib.AppContext
import com.light2345.commonlib.utils.ActivityUtils
import com.light2345.commonlib.utils.AssetUtils
import com.light2345.commonlib.utils.NetworkUtils
import com.galdetix.epermission.EPermission
import com.galdetix.permissionsdk.bean.PrivacyConfig
import com.galdetix.permissionsdk.listener.OnPrivacyCallback
import com.mellaro.ad.AdsConfigHelper
import com.mellaro.absservice.common.AppGlobalConfig
import com.mellaro.absservice.common.VipDefaults
import com.mellaro.absservice.common.applyAbTest
import com.mellaro.absservice.report.EventReporter
import com.mellaro.absservice.http.ApiClient
import com.mellaro.absservice.http.ApiObserver
import com.mellaro.absservice.http.timeout.ApiTimeoutManager
import com.mellaro.absservice.utils.PropEvent
import com.mellaro.analytics.AppLogger
import com.mellaro.common.EventBusUtil
import com.mellaro.baseservice.arouter.RouteBuilder
import com.mellaro.baseservice.arouter.RouterManager
import com.mellaro.baseservice.statistics.StatisticsUtil
import com.mellaro.baseservice.utils.JsonUtils2
import com.mellaro.baseservice.utils.PopNewsCacheUtil
import com.mellaro.http.RxThreadHelper
import com.mellaro.http.exception.ApiException
import com.elrera.adsdk.MobileAdsHelper
import com.elrera.business.openscreen.OpenScreenAdHelper
import com.elrera.news.NewsAccountHelper
import com.elrera.privacy.bean.PrivacyEntity
import com.elrera.privacy.bean.convertPrivacyConfig
import com.elrera.recommend.RecommendManager
import com.elrera.recommend.back.BackRecommendHelper
import com.elrera.settings.SettingsManager
import com.elrera.share.guide.ShareGuideManager
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.round

class PrivacyController {
    /**
     * Supplies the dialog's UI config; it stays null when neither the cache nor the asset yields
     * an entity.
     */
    private var privacyEntity: PrivacyEntity? = null

    /**
     * Loading here means checkLaunchPrivacy has a config to build the dialog from, even before any
     * network response.
     */
    init {
        loadLocalConfig()
    }

    /**
     * Called both when the timer beats the request and when the request fails; the error text goes
     * in column5.
     */
    private fun reportTimeout(error: String) {
        PropEvent().apply {
            type = "start"
            pageName = "start"
            position = "start"
            eventId = "timeout"
            column5 = error
        }.let(EventReporter::report)
    }

    /**
     * Applies a config response to the ad, recommend, global, timeout, open-screen and share
     * helpers, then caches it as JSON so loadLocalConfig can read it on the next launch.
     */
    private fun dealResponseData(response: PrivacyEntity?) {
        if (response != null) {
            AdsConfigHelper.applyAdsConfig(response.adsConfig) {
                MobileAdsHelper.setPersonalizedAdSupport(it.first)
                MobileAdsHelper.updateLockSwitch(it.second, it.third)
            }
            response.recommendTemplateConfig?.let {
                RecommendManager.saveConfig(it.switchOn(), it.popupCount)
            }
            response.appConfig?.run {
                AppGlobalConfig.sharePureWebTemplate = shareType == 3
                AppGlobalConfig.materialRepeatTemplate = materialInfo
                // A materialCount of 0 or less falls back to 9; for example, 0 gives 9 and 4 stays
                // 4.
                AppGlobalConfig.materialRepeatCount = if (materialCount > 0) materialCount else 9
                AppGlobalConfig.videoBitRate = bitrateControl
                AppGlobalConfig.imageCompressData = resolutionRatio
                AppGlobalConfig.showWaterMark = watermarkSwitch
                AppGlobalConfig.popupOpenScreenAdLimit = retainPopupLimit
                val domains = appDomain
                // Domains are appended to the existing list instead of replacing it.
                if (!domains.isNullOrEmpty()) {
                    AppGlobalConfig.domainsList.addAll(domains)
                }
                AppGlobalConfig.recommendSizeInit = recommendRequestCount
                AppGlobalConfig.imageSaveMaxCount = imageStorageCount
                AppGlobalConfig.isContentVerify = contentVerifySwitch
                AppGlobalConfig.wxViewPackageId = wechatPaymentAppId
                AppGlobalConfig.playCourseUrl = playCourseUrl

                // An empty license is skipped, so a value cached earlier is not overwritten.
                if (!TextUtils.isEmpty(veLicense)) {
                    PopNewsCacheUtil.putString("key_ve_license", veLicense)
                }
                PopNewsCacheUtil.putBoolean("um_apm_switch", uApmSwitch)
                BackRecommendHelper.getInstance().updateBehindTemplate(behindTemplate)
            }
            response.abTestConfig?.let {
                applyAbTest(it.workType,it.vipProcessType,it.watermarkType)
            }
            response.mediaFlowConfig?.let {
                NewsAccountHelper.setMediaHostId(it.mediaHostId)
            }
            // Clearing first drops timeouts that are absent from the new response; a null entry is
            // set with a null name and a time of 0.
            response.apiTimeout?.let {
                ApiTimeoutManager.clear()
                it.forEach { config ->
                    ApiTimeoutManager.setTimeout(config?.apiName, config?.time ?: 0)
                }
            }
            SettingsManager.refreshConfig()
            AppLogger.d(TAG, "request success,update cloud config")
            PopNewsCacheUtil.putString("key_privacy_config", JsonUtils2.toJson(response))
            // Stored status 2 and response version 3 without agreement in this session: the dialog
            // is flagged and PrivacyUpdateEvent is posted; after agreement, version 3 is stored
            // instead.
            val privacyStatus = PopNewsCacheUtil.getInt("key_privacy_and_protocol_status", 0)
            if (!agreed && response.privacyVersion > privacyStatus) {
                needPrivacyShow = true
                EventBusUtil.post(PrivacyUpdateEvent())
            } else if (agreed) {
                PopNewsCacheUtil.putInt("key_privacy_and_protocol_status", response.privacyVersion)
            }
            // Each open-screen config is cached as raw JSON, then checked and possibly modified,
            // and only then applied.
            response.openScreenAds?.coldStart?.let {
                PopNewsCacheUtil.putString("open_screen_ads_config", JsonUtils2.toJson(it))
                // 检测当前的最新配置是否符合要求缓存成功
                OpenScreenAdHelper.getInstance().checkValidAndModify(it)
                OpenScreenAdHelper.getInstance().setColdConfig(it)
            }
            response.openScreenAds?.hotStart?.let {
                PopNewsCacheUtil.putString("hot_screen_ads_config", JsonUtils2.toJson(it))
                //检测最新的配置是否符合缓存需求
                OpenScreenAdHelper.getInstance().checkValidAndModify(it)
                OpenScreenAdHelper.getInstance().setHotConfig(it)
            }
            response.homeSharePopConfig?.let {
                PopNewsCacheUtil.putString("share_dialog_config", JsonUtils2.toJson(it))
                ShareGuideManager.updateConfig(it)
            }
        } else {
            AppLogger.d(TAG, "request success,but response has error，data is null")
        }
    }

    /**
     * After a forced re-show, this records the entity's version when it is positive. On the
     * first-agreement path, it stores 1 only if nothing is stored yet, so an existing version is
     * kept.
     */
    private fun syncPrivacyStatus(force: Boolean) {
        if (force) {
            privacyEntity?.takeIf { it.privacyVersion > 0 }?.let {
                PopNewsCacheUtil.putInt("key_privacy_and_protocol_status", it.privacyVersion)
            }
        } else if (PopNewsCacheUtil.getInt("key_privacy_and_protocol_status", 0) == 0) {
            PopNewsCacheUtil.putInt("key_privacy_and_protocol_status", 1)
        }
    }

    /**
     * Falls back to the bundled asset only when the cached string does not parse to an entity.
     */
    private fun loadLocalConfig() {
        val localPrivacy = PopNewsCacheUtil.getString("key_privacy_config")
        privacyEntity = JsonUtils2.fromJson(localPrivacy, PrivacyEntity::class.java)
            ?: JsonUtils2.fromJson(AssetUtils.readAssetFile(AppContext.getContext(), "privacy_properties.json"), PrivacyEntity::class.java)
    }

    /**
     * With no network, onComplete runs only for synchronous calls; an asynchronous caller is never
     * called back.
     */
    private fun fetchRemoteConfig(isSync: Boolean = false, onComplete: (() -> Unit)? = null) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            if (isSync) onComplete?.invoke()
            return
        }

        // Cleared after the first callback, so onComplete runs at most once for this observer.
        var waiting = true
        val startTime = System.currentTimeMillis()
        val request = ApiClient.getInstance().create(ApiLaunchConfig::class.java)
            .getPermissionConfig(if (AppGlobalConfig.permissionConfigFlag) 1 else 0)
            .compose(RxThreadHelper.forRequest())
            .map { response: PrivacyEntity ->
                dealResponseData(response)
                HashMap<String, String>().apply {
                    // The elapsed time is rounded to whole seconds as a Float; for example, 2600
                    // ms becomes 2.6 and then "3.0".
                    put("during", round((System.currentTimeMillis() - startTime) / 1000f).toString())
                }.let { StatisticsUtil.reportEventProps(AppContext.getContext(), "LaunchOnResult", it) }
                // 200 marks a real response, which the observer tells apart from the timer's
                // emission.
                200L
            }
            .compose(RxThreadHelper.forResult())

        val observer = object : ApiObserver<Long>() {
            override fun onSuccess(l: Long) {
                AppLogger.d(TAG, "updateRemoteConfig($l) isSync-$isSync")
                //请求接口超时
                if (waiting && l != 200L) {
                    reportTimeout("CommonConfig Api Timeout(5)")
                }
                if (waiting) {
                    onComplete?.invoke()
                }
                waiting = false
            }

            override fun onFailure(e: ApiException?) {
                reportTimeout(e.toString())
                if (waiting) {
                    onComplete?.invoke()
                }
                waiting = false
            }
        }

        AppLogger.d(TAG, "updateRemoteConfig begin isSync-$isSync")

        // ambArray keeps whichever source emits first and disposes the other, so the caller waits
        // at most five seconds.
        if (isSync) {
            // 同步请求：与 5 秒计时器竞争，计时器先到则视为超时
            io.reactivex.Observable.ambArray(
                request,
                io.reactivex.Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            )
                .subscribe(observer)
        } else {
            // 异步请求
            request.compose(RxThreadHelper.forResult())
                .subscribe(observer)
        }
    }

    /**
     * Decides whether the privacy dialog must be shown and reports the outcome through callback.
     * Passing force re-shows the dialog even after an earlier agreement.
     */
    fun checkLaunchPrivacy(force: Boolean, mActivity: FragmentActivity?, callback: CheckPrivacyCallback) {
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            callback.onFail()
            return
        }

        val hasAgree = PopNewsCacheUtil.getInt("key_privacy_and_protocol_status", 0)
        var isForce = false
        if (force) {
            // Rereads the cached config so a forced dialog uses the newest response, and keeps the
            // current entity if parsing fails.
            privacyEntity = JsonUtils2.fromJson(PopNewsCacheUtil.getStringWithDefault("key_privacy_config", ""), PrivacyEntity::class.java) ?: privacyEntity
        } else if (hasAgree > 0) {
            callback.onAgree()
            StatisticsUtil.reportEventSimple(AppContext.getContext(), "LaunchOnAgree")
            fetchRemoteConfig(true) {
                StatisticsUtil.reportEventSimple(AppContext.getContext(), "LaunchOnNext")
                callback.onNext()
            }
            return
        } else {
            // Nothing is stored yet, so this is a first-time user who must see the dialog.
            isForce = true
        }

        // Without an entity, the config keeps its defaults.
        val config = PrivacyConfig().apply {
            privacyEntity?.privacyConfig?.let { privacyConfig ->
                this.privacyUIConfig = privacyConfig.privacyUIConfig?.convertPrivacyConfig()
                this.privacyWarningUIConfig = privacyConfig.privacyWarningUIConfig?.convertPrivacyConfig()
                this.userFromUpdateShow = privacyConfig.userFromUpdateShow
            }
        }

        val listener = object : OnPrivacyCallback {
            // A forced re-show goes straight to onNext; the first agreement first waits for remote
            // config.
            override fun onPrivacyAndProtocolAgreed() {
                syncPrivacyStatus(force)
                callback.onAgree()
                if (!force) {
                    fetchRemoteConfig(true) {
                        callback.onNext()
                    }
                } else {
                    callback.onNext()
                }
            }

            override fun onUserProtocolClick() {
                RouterManager.getInstance().navigate(
                    RouteBuilder.create().context(mActivity).url(VipDefaults.getUserProtocolUrl()).build()
                )
            }

            override fun onPrivacyPolicyClick() {
                RouterManager.getInstance().navigate(
                    RouteBuilder.create().context(mActivity).url(VipDefaults.getPrivacyPolicyUrl()).build()
                )
            }

            override fun onAgreeClick() {
                // Only the first-time, unforced dialog sets agreed, which makes dealResponseData
                // store the response's version rather than prompt again.
                if (isForce && !force) {
                    agreed = true
                }
            }

            override fun onDisagreeClick() {
                callback.onDisAgree()
            }

            override fun onError() {
                callback.onDisAgree()
            }

        }
        // The dialog is being shown now, so the pending flag set by dealResponseData is cleared.
        if (force) {
            needPrivacyShow = false
        }
        // Every path that reaches this line has force or isForce set, so forceShow ends up true.
        config.forceShow = force || isForce
        EPermission.checkAndShowPrivacyDialogIfNeed(mActivity, config, listener)
    }

    /**
     * These flags live in the companion, so they are shared across instances and last for the
     * whole process.
     */
    companion object PrivacyState {
        const val TAG = "PrivacyController"
        @JvmField
        var needPrivacyShow = false
        /**
         * Set when the first-time dialog's agree button is clicked, and read by dealResponseData
         * for later responses.
         */
        var agreed = false
    }
}
