package com.elrera

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.effective.android.anchors.AnchorsManager
import com.leon.channel.helper.ChannelReaderUtil
import com.mellaro.absservice.service.HomeServiceHelper
import com.mellaro.absservice.user.UserManager
import com.mellaro.baseservice.base.BaseApplicationLike
import com.mellaro.baseservice.base.IApplicationLike
import com.mellaro.baseservice.statistics.StatisticsUtil
import com.mellaro.baseservice.statistics.initStatistics
import com.mellaro.common.config.AppConfig2
import org.koin.core.module.Module

/**
 * The app: its application-likes are found by their @Route paths, then the startup task line runs.
 */
class ElreraApplication : BaseApplicationLike() {

    override fun onCreate() {
        // ARouter is set up and the route groups are added before anything else, because no @Route
        // path resolves until both are done.
        ARouter.init(this)
        addRoutes()
        super.onCreate()
        initStatistics(getString(R.string.bugly_appid), getString(R.string.u_appkey), this,
            ChannelReaderUtil.getChannel(this, AppConfig2.DEFAULT_CHANNEL), StatisticsParams)
        val creator = createInitTaskCreator()
        // Tasks run in the order generateTaskLine gives. The anchor list names the tasks that the
        // start waits for.
        AnchorsManager.start(creator.generateTaskLine().map { creator.findTaskByTaskName(it) }, creator.getTaskAnchorList())
    }

    /**
     * ARouter finds the route tables that arouter-compiler generates by scanning the APK's dex files, which
     * a JVM host has not: the app's route groups are added through the generated root table instead, under the
     * root's group names (ARouter.addRouteGroup refuses a group such as "webView" whose path is not lower case).
     */
    private fun addRoutes() {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        // Kotlin needs each $ escaped here. If the class is missing, this throws
        // ClassNotFoundException and the app does not start.
        val root = Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$elrera")
        (root.getDeclaredConstructor().newInstance() as IRouteRoot).loadInto(groups)
        // Each group is created once and registered under the name the root table gives it.
        groups.forEach { (name, group) -> LogisticsCenter.addRouteGroupDynamic(name, group.getDeclaredConstructor().newInstance()) }
    }

    override fun provideKoinModules(): List<Module>? = null

    override fun provideActivityCallbacks(): Collection<ActivityLifecycleCallbacks>? =
        HomeServiceHelper.generateLifecycleCallbacks()

    override fun createApplicationLikes(): ArrayList<IApplicationLike> =
        listOf("/app/home_application_path", "/login/login_application_path")
            .mapNotNullTo(ArrayList()) { ARouter.getInstance().build(it).navigation() as IApplicationLike? }
}

/** The common params of the app's events: the logged-in user's id, empty when none. */
private object StatisticsParams : StatisticsUtil.StatisticsCommonParams {
    override fun getUserId(): String = UserManager.getInstance().userId

    override fun appendStatisticsCommonParams(): Map<String, String> = mapOf("uid" to getUserId())
}
