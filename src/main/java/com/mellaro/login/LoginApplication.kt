/*
 * Registers the login module with ARouter and supplies its startup work. findTaskByTaskName builds
 * a new LoginAsyncInitTask for its name and returns null for any other name. That one name is
 * listed both as an application task and as an anchor.
 */
package com.mellaro.login

import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.anchors.Task
import com.mellaro.baseservice.base.BaseModuleApplication
import com.mellaro.login.asynctask.LoginAsyncInitTask
import com.mellaro.login.asynctask.LoginAsyncInitTaskName

@Route(path = "/login/login_application_path")
class LoginApplication : BaseModuleApplication() {
    override fun findTaskByTaskName(taskName: String?): Task? {
        return when (taskName) {
            LoginAsyncInitTaskName.TASK_NAME -> LoginAsyncInitTask()
            else -> null
        }
    }

    override fun getApplicationTask(): ArrayList<String> {
        return arrayListOf(LoginAsyncInitTaskName.TASK_NAME)
    }

    override fun getTaskAnchorList(): ArrayList<String>? {
        return arrayListOf(LoginAsyncInitTaskName.TASK_NAME)
    }
}
