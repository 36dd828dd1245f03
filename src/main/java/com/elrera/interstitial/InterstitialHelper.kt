/*
 * Decides whether to load and show an interstitial ad when a scene is reached: 1 home, 2 personal
 * page, 3 finished template, 4 template shown. It also reports the ad's request, show, click and
 * failure events. checkAndShow passes a chain of gates before it calls loadAd: new user,
 * permission and business flags, an in-flight guard, per-process and per-day limits, and a
 * per-scene visit count matched against the remote config. All state lives in the shared
 * singleton, except the daily show count, which is persisted as "<today>-<count>".
 * InterstitialAdListener writes back into that state: onShow marks the ad showing, raises both
 * counts and sets the business block, while click, close and error release the guards.
 */
package com.elrera.interstitial

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.zalbevan.protocol.core.CloudError
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener
import com.zalbevan.shell.sdk.ShellSdk
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam
import com.galdetix.epermission.PermissionActivity
import com.mellaro.absservice.common.AppCommon
import com.mellaro.absservice.lifecycle.SimpleActivityLifecycleCallbacks
import com.mellaro.absservice.report.EventReporter
import com.mellaro.absservice.utils.PropEvent
import com.mellaro.ad.AdManager
import com.mellaro.ad.InterstitialConfig
import com.mellaro.analytics.AppLogger
import com.mellaro.analytics.DateUtil
import com.mellaro.baseservice.utils.PopNewsCacheUtil
import com.upgrade2345.upgradecore.ui.DialogAppInstallForUpdateActivity
import com.upgrade2345.upgradecore.ui.ErrorPageActivity
import com.elrera.business.openscreen.HotStartOpenScreenAdActivity

class InterstitialHelper {

    companion object {
        private const val TAG = "InterstitialHelper"
        private const val timesCacheKey = "KEY_INTERSTITIAL_TIMES"

        @JvmStatic fun getInstance(): InterstitialHelper {
            return InstanceHolder.getInstance()
        }
    }

    /**
     * Set by onShow; while it or checking is true, checkAndShow returns at once.
     */
    private var showing = false
    /**
     * Set just before loadAd; cleared by an empty adId or by the listener's click, close or error.
     */
    private var checking = false
    /**
     * Per-scene visit counters for positions 1 to 4, raised by updateConditions and compared with
     * the configured positions list; they live only in memory and start at 0 in each process.
     */
    private var mainPageCount = 0 // 首页
    private var personalPageCount = 0 // 个人页
    private var finishTemplateCount = 0 // 完成模板
    private var templateCount = 0 // 模板展示
    /**
     * Result of the last daily-limit check. While it is true, updateConditions stops counting.
     * checkAndShow recomputes it on every call that gets that far, so a new day lifts it.
     */
    private var interceptedByTimes = false
    /**
     * Starts at 1, grows by one for each ad shown in this process, and is passed to
     * checkProcessCountLimit.
     */
    private var processCount = 1

    /**
     * Holds the single shared instance, created on first access.
     */
    private object InstanceHolder {
        private val instance = InterstitialHelper()

        fun getInstance(): InterstitialHelper {
            return instance
        }
    }

    private fun getInterstitialConfig(): InterstitialConfig? {
        return AdManager.getAdsConfig()?.interstitialAd
    }

    /**
     * Counts one visit to the scene only when the daily limit has not tripped, adCount is not 0
     * and checkProcessCountLimit accepts processCount; an unknown position counts nothing.
     */
    private fun updateConditions(position: Int = 1) {
        AppLogger.log(TAG, "updateConditions(${interceptedByTimes}/${processCount}) " +
                "home:${mainPageCount} mine:${personalPageCount} " +
                "finish:${finishTemplateCount} template:${templateCount}")
        if (interceptedByTimes) {
            return
        }

        val interstitialConfig = getInterstitialConfig()
        // A null config passes this test, because null == 0 is false, but it then fails
        // checkProcessCountLimit below, so nothing is counted.
        if (interstitialConfig?.adCount == 0) {
            return
        }

        if (getInterstitialConfig()?.checkProcessCountLimit(processCount) == true) {
            when (position) {
                1 -> mainPageCount++
                2 -> personalPageCount++
                3 -> finishTemplateCount++
                4 -> templateCount++
            }
        }
    }

    /**
     * Called from onShow; raises processCount and the persisted daily count. Example: "<today>-2"
     * becomes "<today>-3". A value from another day, an empty value or one that fails to parse
     * restarts at "<today>-1".
     */
    private fun updateCache() {
        AppLogger.log(TAG, "updateCache processCounts($processCount)")
        processCount++
        val today = DateUtil.today()

        val cacheData = PopNewsCacheUtil.getString(timesCacheKey, "")
        AppLogger.log(TAG, "updateCache cache data($today) - $cacheData")
        if (!cacheData.isNullOrEmpty()) {
            try {
                // Only the first two '-' pieces are read. A missing second piece, or a count that
                // is not a number, throws and lands in the catch below.
                val split = cacheData.split("-")
                val date = split[0]
                val times = split[1]

                if (TextUtils.equals(date, today)) {
                    PopNewsCacheUtil.putString(timesCacheKey, "$today-${times.toInt() + 1}")
                } else {
                    PopNewsCacheUtil.putString(timesCacheKey, "$today-1")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PopNewsCacheUtil.putString(timesCacheKey, "$today-1")
            }
        } else {
            PopNewsCacheUtil.putString(timesCacheKey, "$today-1")
        }
    }

    /**
     * Returns true when ads are off (adCount missing or 0) or when today's persisted count has
     * reached adCount. Example: adCount 3 with "<today>-3" intercepts, while "<today>-2" allows. A
     * count from an earlier day is left in place and allows; updateCache overwrites it on the next
     * show.
     */
    private fun interceptByTimes(): Boolean {
        AppLogger.log(TAG, "interceptByTimes(${getInterstitialConfig()?.adCount})")

        val adCount = getInterstitialConfig()?.adCount ?: 0
        if (adCount == 0) {
            return true
        }

        val today = DateUtil.today()
        val cacheData = PopNewsCacheUtil.getString(timesCacheKey, "")
        AppLogger.log(TAG, "interceptByTimes cache date($today) - $cacheData")
        var shouldIntercept = false
        if (!cacheData.isNullOrEmpty()) {
            try {
                val split = cacheData.split("-")
                val date = split[0]
                val times = split[1]

                if (TextUtils.equals(date, today)) {
                    AppLogger.log(TAG, "cache same day (times - ${times.toInt()} " +
                            " adCount - ${getInterstitialConfig()?.adCount})")
                    if (times.toInt() >= (getInterstitialConfig()?.adCount ?: 0)) {
                        shouldIntercept = true
                    }
                } else {
                    AppLogger.log(TAG, "cache other day")
                }
            } catch (e: Exception) {
                AppLogger.log(TAG, "cache error")
                e.printStackTrace()
                // An unreadable value is dropped and the ad is allowed, so the next show starts
                // the count at 1.
                PopNewsCacheUtil.remove(timesCacheKey)
            }
        } else {
            shouldIntercept = false
        }
        return shouldIntercept
    }

    /**
     * Allows an ad only on the configured visit numbers of a scene: it returns false when that
     * scene's positions contain its current counter. Example: positions [2, 5] with mainPageCount
     * 5 allows, and 3 intercepts. A missing config or scene entry, or a position outside 1 to 4,
     * intercepts.
     */
    private fun interceptByConditions(position: Int): Boolean {
        val config = getInterstitialConfig()?.getScenesByPosition(position)
        val exposure = when(position) {
            1 -> {
                mainPageCount
            }

            2 -> {
                personalPageCount
            }

            3 -> {
                finishTemplateCount
            }

            4 -> {
                templateCount
            }

            else -> {
                return true
            }
        }
        AppLogger.log(TAG, "interceptByConditions(${position}) counts:${config?.positions} exposure:${exposure}")

        return !(config?.positions?.contains(exposure) ?: false)
    }

    private var interceptByPermission = false
    fun isInterceptByPermission(): Boolean {
        return interceptByPermission
    }

    /**
     * Set by creation of the listed screens and by onShow; checkAndShow consumes it, clearing it
     * as it skips one check.
     */
    private var blockedByBusiness = false
    fun isBlockedByBusiness(): Boolean {
        return blockedByBusiness
    }

    fun setInterceptByPermission(b: Boolean) {
        interceptByPermission = b
    }

    fun setBlockedByBusiness(b: Boolean) {
        blockedByBusiness = b
    }

    /**
     * Takes effect only once registered with the Application. Each created activity overwrites the
     * flag, so opening any unlisted activity clears an earlier block.
     */
    fun createActivityCallbacks(): Application.ActivityLifecycleCallbacks {
        return object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                setBlockedByBusiness(activity is ErrorPageActivity
                        || activity is DialogAppInstallForUpdateActivity
                        || activity is HotStartOpenScreenAdActivity
                        || activity is PermissionActivity)
            }
        }
    }

    /**
     * Builds the column4 value shared by every event of one load, for example "mainpage___3" for
     * the third counted home visit; the counter is read when the load starts.
     */
    private fun positionTag(position: Int): String {
        return when (position) {
            3 -> {
                "finishtemplate___$finishTemplateCount"
            }

            4 -> {
                "templateshow___$templateCount"
            }

            1 -> {
                "mainpage___$mainPageCount"
            }

            2 -> {
                "personalpage___$personalPageCount"
            }

            else -> ""
        }
    }

    /**
     * Calls rejected by the new-user, permission, business or in-flight gates are not counted.
     * Calls that reach updateConditions count a visit even if a later limit or scene check rejects
     * them.
     */
    fun checkAndShow(position: Int = 1) {
        AppLogger.log(TAG, "checkAndShow")

        if (AppCommon.isNewUser) {
            AppLogger.log(TAG, "checkAndShow return isNewUser")
            return
        }

        if(interceptByPermission) {
            AppLogger.log(TAG, "interceptByPermission")
            return
        }

        if (blockedByBusiness) {
            AppLogger.log(TAG, "blockByBusiness")
            // Cleared here so that one block suppresses only one check.
            blockedByBusiness = false
            return
        }

        if (showing || checking) {
            AppLogger.log(TAG, "AD checking_$checking or showing_$showing")
            return
        }

        updateConditions(position)

        val interstitialConfig = getInterstitialConfig()
        // != true also rejects a null config.
        if (interstitialConfig?.checkProcessCountLimit(processCount) != true) {
            AppLogger.log(TAG, "checkProcessCountLimit - $processCount")
            return
        }

        interceptedByTimes = interceptByTimes()
        if (interceptedByTimes) {
            AppLogger.log(TAG, "interceptByTimes - $interceptedByTimes")
            return
        }

        if (interceptByConditions(position)) {
            AppLogger.log(TAG, "interceptByConditions($position) - true")
            return
        }

        // Stays set until the listener gets click, close or error, or loadAd finds no ad id.
        checking = true
        loadAd(position)
    }

    /**
     * A missing or empty adId releases the checking guard and skips the request. Otherwise it
     * reports a request event and hands a listener to ShellSdk, whose callbacks drive every later
     * state change.
     */
    private fun loadAd(position: Int = 1) {
        AppLogger.log(TAG, "loadAd")

        val adId = getInterstitialConfig()?.adId
        if (adId.isNullOrEmpty()) {
            checking = false
            return
        }

        AppLogger.log(TAG, "adId - $adId")

        val positionTag = positionTag(position)
        val event = PropEvent()
        event.apply {
            type = "advertisement"
            status = "start"
            pageName = "insertAd"
            eventId = "request"
            column4 = positionTag
        }
        EventReporter.report(event)

        ShellSdk.loadInterstitial(InterstitialRequestParam.Builder().adId(adId).build(),
            InterstitialAdListener(positionTag, this, position))
    }

    /**
     * Carries the scene tag for events and a reference to the helper whose private flags it
     * updates; a Kotlin nested class may reach them.
     */
    class InterstitialAdListener(private val tag: String,
                                 private val helper: InterstitialHelper,
                                 private val position: Int)
        : InterstitialLoadListener {

        /**
         * Loading alone changes no flags; checking stays set until a later callback.
         */
        override fun onLoaded(isDownload: Boolean) {
            AppLogger.log(TAG, "onLoaded : $isDownload")
        }

        /**
         * Clears both guards, so a new check may start, and reports a click tagged with the scene.
         */
        override fun onClick() {
            helper.checking = false
            helper.showing = false
            AppLogger.log(TAG, "onClick")

            val event = PropEvent()
            event.apply {
                type = "advertisement"
                pageName = "insertAd"
                eventId = "click"
                column4 = tag
            }
            EventReporter.report(event)
        }

        override fun onClose() {
            helper.checking = false
            helper.showing = false
            AppLogger.log(TAG, "onClose")
        }

        /**
         * A null error logs as null; the failure is reported under eventId "show" with status
         * "fail".
         */
        override fun onError(adError: CloudError?) {
            helper.checking = false
            helper.showing = false
            AppLogger.log(TAG, "onError : ${adError?.toDetailString()}")

            val event = PropEvent()
            event.apply {
                type = "advertisement"
                pageName = "insertAd"
                status = "fail"
                eventId = "show"
                column4 = tag
            }
            EventReporter.report(event)
        }

        /**
         * The business block is set first so that the next checkAndShow is skipped. showing then
         * guards reentry, and updateCache records the show against the process and daily limits.
         */
        override fun onShow() {
            helper.setBlockedByBusiness(true)
            helper.showing = true
            AppLogger.log(TAG, "onShow")
            helper.updateCache()

            val event = PropEvent()
            event.apply {
                type = "advertisement"
                pageName = "insertAd"
                status = "success"
                eventId = "show"
                column4 = tag
            }
            EventReporter.report(event)
        }
    }
}
