package com.mellaro.baseservice.base.startup.task

import com.effective.android.anchors.budR

abstract class StartupTask(id: String, async: Boolean = false) : budR(id, async){
    abstract fun execute(name: String)

    final override fun e303(name: String) = execute(name)
}
