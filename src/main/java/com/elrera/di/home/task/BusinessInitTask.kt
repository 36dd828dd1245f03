/*
 * Synchronous startup task that excludes one activity from statistics tracking, initialises the ad
 * SDK and logs when it finishes.
 */
package com.elrera.di.home.task

import android.app.Activity
import com.zalbevan.shell.activity.holder.CloudTranslucentFragmentActivity
import com.mellaro.analytics.AppLogger
import com.mellaro.baseservice.base.startup.task.StartupTask
import com.mellaro.baseservice.statistics.StatisticsUtil
import com.elrera.adsdk.MobileAdsHelper
import com.elrera.di.home.HomeApplicationLike
import com.elrera.di.home.TaskNames

class BusinessInitTask : StartupTask(TaskNames.businessInitTask, async = false) {
    override fun execute(name: String) {
        registerActivities()
        MobileAdsHelper.initSdk()
        AppLogger.log(HomeApplicationLike.TAG, "business task init finish")
    }

    private fun registerActivities() {
        // The set passed to StatisticsUtil holds only CloudTranslucentFragmentActivity, so any
        // other activity to exclude must be added here as well.
        val set = HashSet<Class<out Activity>>()
        set.add(CloudTranslucentFragmentActivity::class.java)
        StatisticsUtil.setActivityBlackList(set)
    }
}
