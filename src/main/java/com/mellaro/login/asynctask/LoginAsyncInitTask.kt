/*
 * A startup task, flagged async, that initializes the user center and then logs; the log is
 * written only if initUserCenter returns without throwing.
 */
package com.mellaro.login.asynctask

import com.mellaro.analytics.AppLogger
import com.mellaro.baseservice.base.startup.task.StartupTask
import com.mellaro.login.usercenter.UserCenterInit

class LoginAsyncInitTask : StartupTask(LoginAsyncInitTaskName.TASK_NAME, true) {

    companion object {
        const val LOG_TAG = "LoginASyncInitTask"
    }

    override fun execute(name : String) {
        initModule()
        AppLogger.info(LOG_TAG, "login module init finish")
    }

    private fun initModule() {
        UserCenterInit.initUserCenter()
    }

}
