/*
 * Registers the home module with app startup. On init it sets up the player and main components.
 * It supplies the Koin modules from createModules and names two startup tasks, which
 * findTaskByTaskName turns into new VeInitTask and BusinessInitTask instances.
 */
package com.elrera.di.home

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.anchors.Task
import com.mellaro.baseservice.base.BaseModuleApplication
import com.elrera.di.createModules
import com.elrera.di.home.task.BusinessInitTask
import com.elrera.di.home.task.VeInitTask
import com.elrera.main.MainInit
import com.elrera.player.PlayerHelper
import org.koin.core.module.Module

/**
 * @describe 首页模块的applicationlike，集中管理这个app需要初始、注册的功能
 */
@Route(path = "/app/home_application_path")
class HomeApplicationLike : BaseModuleApplication() {
    override fun init(context: Context?) {
        super.init(context)
        // Both lines assume a non-null Application context: a null context throws here, and any
        // other Context type fails the cast on the next line. PlayerHelper is set up before
        // MainInit.
        PlayerHelper.init(context!!)
        MainInit.init(context as Application)
    }

    override fun generateModule(): MutableList<Module>? {
        return createModules()
    }

    override fun onTrimMemory(level: Int) {}
    override fun getApplicationTask(): ArrayList<String> {
        return arrayListOf(TaskNames.veInitTask, TaskNames.businessInitTask)
    }

    override fun getTaskAnchorList(): ArrayList<String> {
        return arrayListOf(TaskNames.veInitTask, TaskNames.businessInitTask)
    }

    override fun findTaskByTaskName(taskName: String?): Task? {
        // Unknown names return null, and each matching call builds a new task object.
        return when (taskName) {
            TaskNames.veInitTask -> {
                VeInitTask()
            }

            TaskNames.businessInitTask -> {
                BusinessInitTask()
            }

            else -> null
        }
    }

    companion object {
        const val TAG = "HomeApplicationLike"
    }
}
