package com.mellaro.baseservice.base.startup.task

import com.effective.android.anchors.budR

abstract class StartupTask(id: String, isAsyncTask: Boolean = false) : budR(id, isAsyncTask){

}
