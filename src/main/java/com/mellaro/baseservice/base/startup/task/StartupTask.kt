/*
 * Subclasses implement execute, and the final run override forwards each call, with its task name,
 * to it.
 */
package com.mellaro.baseservice.base.startup.task

import com.effective.android.anchors.Task

/**
 * async defaults to false unless a subclass passes true.
 */
abstract class StartupTask(id: String, async: Boolean = false) : Task(id, async){
    abstract fun execute(name: String)

    final override fun run(name: String) = execute(name)
}
