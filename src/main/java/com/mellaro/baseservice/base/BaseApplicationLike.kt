/*
 * Provides an Application base class that assembles app-wide setup from a list of IApplicationLike
 * components supplied by a subclass. During onCreate it first obtains those components, then
 * builds the Koin module list from the subclass and every component. It then registers one
 * lifecycle listener that records activities in ActivityStack and fans each event out to callbacks
 * supplied by the subclass. The components also feed the startup-task lookup returned by
 * createInitTaskCreator and receive forwarded onTrimMemory calls. The companion object offers a
 * main-process check that matches the current pid against the running process list.
 */
package com.mellaro.baseservice.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import androidx.multidex.MultiDex
import com.effective.android.anchors.Task
import com.mellaro.analytics.AppLogger
import com.mellaro.baseservice.base.startup.task.EmptyInitTask
import com.mellaro.baseservice.base.startup.task.InitTaskCreator
import com.mellaro.baseservice.di.KoinUtil
import com.mellaro.baseservice.di.ModuleCallback
import org.koin.core.module.Module

abstract class BaseApplicationLike : Application() {
    /**
     * 进程检测
     */
    companion object {
        private const val TAG = "BaseApplicationLike"

        /**
         * 获得当前进程的名字
         */
        private fun getCurrentProcessName(context: Context?): String {
            // Returns empty text for a null context or for any failure in the lookup, which
            // isMainProcess then treats as not being the main process.
            if (context == null) {
                return ""
            }
            try {
                val pid = Process.myPid()
                return getProcessName(context, pid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 获得进程名字
         */
        private fun getProcessName(context: Context?, pid: Int): String {
            if (context == null) {
                return ""
            }
            try {
                // Scans the running processes for the entry whose pid matches and returns its
                // name; a null or empty list, no matching entry or an exception all yield empty
                // text.
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningAppList = am.runningAppProcesses
                if (runningAppList == null || runningAppList.size == 0) {
                    return ""
                }
                for (processInfo in runningAppList) {
                    if (processInfo != null && processInfo.pid == pid) {
                        return processInfo.processName
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 该进程是否是主进程
         *
         * @param context 上下文
         */
        fun isMainProcess(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            try {
                // An Android app's default process is named after its package, so equality means
                // this is the main process; an empty name from a failed lookup compares unequal
                // and gives false.
                return TextUtils.equals(context.packageName, getCurrentProcessName(context))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so initKoin and the lifecycle
     * registration can rely on it being set.
     */
    protected lateinit var mApplication: Application
    /**
     * Starts as an empty list but is replaced in onCreate by whatever createApplicationLikes
     * returns, which may be null; the members below that use !! need it to be non-null by then.
     */
    private var applicationLikes: ArrayList<IApplicationLike>? = ArrayList()
    /**
     * Holds the subclass callbacks copied in during onCreate; each lifecycle event reaches them in
     * list order, after ActivityStack has been updated.
     */
    private val activityCallbacks = mutableListOf<Application.ActivityLifecycleCallbacks>()

    /**
     * 注入koin组件
     */
    protected abstract fun provideKoinModules(): List<Module>?

    /**
     * 提供全局ActivityLifecycleCallbacks
     */
    protected abstract fun provideActivityCallbacks(): Collection<Application.ActivityLifecycleCallbacks>?

    /**
     * 创建组件
     */
    protected abstract fun createApplicationLikes(): ArrayList<IApplicationLike>?

    /**
     * 注入koin组件
     */
    private fun initKoin() {
        // The module list is assembled only when generateModules is called, reading
        // applicationLikes at that moment, so createApplicationLikes must already have run.
        // Subclass modules come before component modules, and null or empty lists from either
        // source are skipped.
        val moduleCallback = object : ModuleCallback {
            override fun generateModules(): List<Module> {
                val koinModules = ArrayList<Module>()
                val modules = provideKoinModules()
                if (!modules.isNullOrEmpty()) {
                    koinModules.addAll(modules)
                }

                val likes = applicationLikes
                if (!likes.isNullOrEmpty()) {
                    likes.forEach {
                        val koinModule = it.generateModule()
                        if (!koinModule.isNullOrEmpty()) {
                            koinModules.addAll(koinModule)
                        }
                    }
                }
                return koinModules
            }
        }

        KoinUtil.init(mApplication, moduleCallback)
    }

    /**
     * Must be called after onCreate has set applicationLikes to a non-null list, since each method
     * below dereferences it with !!.
     */
    protected fun createInitTaskCreator(): InitTaskCreator {
        return object : InitTaskCreator {
            /**
             * Asks each component in list order and returns the first non-null task, falling back
             * to an EmptyInitTask when no component knows the name.
             */
            override fun findTaskByTaskName(taskName: String): Task {
                applicationLikes!!.forEach { applicationLike ->
                    val task = applicationLike.findTaskByTaskName(taskName)
                    if (task != null) {
                        return task
                    }
                }
                return EmptyInitTask()
            }

            override fun generateTaskLine(): ArrayList<String> {
                // Concatenates every component's task names in component order and keeps
                // duplicates; getTaskAnchorList below merges anchors the same way.
                val taskLine = ArrayList<String>()
                applicationLikes!!.forEach {
                    val applicationTask = it.applicationTask
                    if (!applicationTask.isNullOrEmpty()) {
                        taskLine.addAll(applicationTask)
                    }
                }
                return taskLine
            }

            override fun getTaskAnchorList(): ArrayList<String> {
                val taskLine = ArrayList<String>()
                applicationLikes!!.forEach {
                    val taskAnchorList = it.taskAnchorList
                    if (!taskAnchorList.isNullOrEmpty()) {
                        taskLine.addAll(taskAnchorList)
                    }
                }
                return taskLine
            }
        }
    }

    /**
     * MultiDex.install runs once the base context is attached, so classes from secondary dex files
     * can load before onCreate.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        mApplication = this;
        //multidex分包
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()

        // The order matters: the components must exist before initKoin so that their modules are
        // included, and the lifecycle listener is registered last.
        applicationLikes = createApplicationLikes()

        initKoin()

        val callbacks = provideActivityCallbacks()
        // provideActivityCallbacks must return a non-null collection here, because the result is
        // dereferenced with !!.
        activityCallbacks.addAll(callbacks!!)
        mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks)

    }

    /**
     * 转发
     */
    private fun dispatchTrimMemory(level: Int) {
        // Passes the trim level to each component in list order.
        applicationLikes!!.forEach {
            it.onTrimMemory(level)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        dispatchTrimMemory(level)
    }

    /**
     * Built when the instance is constructed but registered only in onCreate. It keeps three
     * ActivityStack references. onCreateActivity is the latest created activity.
     * currentLiveActivity is the resumed activity, cleared on pause. topActivity is the last
     * resumed activity, cleared only on destroy.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppLogger.d(
                TAG,
                "onActivityCreated, $activity"
            )
            ActivityStack.onCreateActivity = activity
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivityCreated(activity, savedInstanceState)
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            AppLogger.d(
                TAG,
                "onActivityPaused, $activity"
            )
            // Cleared only when the paused activity is still the live one, so a late pause from an
            // older activity does not wipe out a newer resumed one.
            if (ActivityStack.currentLiveActivity == activity) {
                ActivityStack.currentLiveActivity = null;
                AppLogger.d(TAG, "onActivityPaused, mCurrentLiveActivity=null")
            }
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivityPaused(activity)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            AppLogger.d(
                TAG,
                "onActivityResumed, $activity"
            )
            // Unlike currentLiveActivity, topActivity stays set while this activity is paused or
            // stopped.
            ActivityStack.currentLiveActivity = activity
            ActivityStack.topActivity = activity
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivityResumed(activity)
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivityStarted(activity)
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivityStopped(activity)
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Each reference is cleared only if it still points at the destroyed activity, so
            // another activity recorded in the meantime is kept. Forwarding to the subclass
            // callbacks happens after this cleanup.
            if (ActivityStack.topActivity == activity) {
                ActivityStack.topActivity = null
                AppLogger.d(
                    "BaseApplicationLike",
                    "onActivityDestroyed, mAppTopActivity=null"
                )
            }
            AppLogger.d(
                TAG,
                "onActivityDestroyed, $activity"
            )
            if (ActivityStack.currentLiveActivity == activity) {
                ActivityStack.currentLiveActivity = null
                AppLogger.d(
                    "BaseApplicationLike",
                    "onActivityDestroyed, mCurrentLiveActivity=null"
                )
            }
            if (ActivityStack.onCreateActivity == activity) {
                ActivityStack.onCreateActivity = null
                AppLogger.d(
                    "BaseApplicationLike",
                    "onActivityDestroyed, mOnCreateActivity=null"
                )
            }
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivityDestroyed(activity)
                }
            }
        }


        // Save-state events are only forwarded and do not touch ActivityStack.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activityCallbacks.size > 0) {
                activityCallbacks.forEach {
                    it.onActivitySaveInstanceState(activity, outState)
                }
            }
        }
    }
}
