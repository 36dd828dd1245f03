/*
 * A shared task id, so the task's own id and LoginApplication's lookup use the same string.
 */
package com.mellaro.login.asynctask

object LoginAsyncInitTaskName {
    const val TASK_NAME = "login_async_init_task"
}
