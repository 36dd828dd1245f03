/*
 * Synchronous startup task that first initialises the AliYun SDK, then registers it, and logs once
 * both calls return.
 */
package com.elrera.di.home.task

import com.mellaro.analytics.AppLogger
import com.mellaro.baseservice.base.startup.task.StartupTask
import com.elrera.di.AliYunInit
import com.elrera.di.home.HomeApplicationLike
import com.elrera.di.home.TaskNames

class VeInitTask : StartupTask(TaskNames.veInitTask, async = false) {
    override fun execute(name: String) {
        AliYunInit.initSdk()
        AliYunInit.register()
        AppLogger.log(HomeApplicationLike.TAG, "ali yun task init finish")
    }
}
