/*
 * A startup task, flagged async, whose run does no work.
 */
package com.mellaro.baseservice.base.startup.task

class EmptyInitTask : StartupTask(TASK_NAME, true) {

    companion object {
        const val TASK_NAME = "empty_init_task"
    }

    override fun execute(name: String) {
        // Nothing to initialize
    }
}
