// Stand-in for the 2345 commonlib (com.light2345.commonlib, not served by any registry): AppContext gives
// the running Application, found through the framework's ActivityThread.currentApplication().
package com.light2345.commonlib

import android.app.Application

object AppContext {

    @JvmStatic
    val app: Application
        get() = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application

    @JvmStatic
    fun get(): Application = app

    @JvmStatic
    fun getContext(): Application = app

    @JvmStatic
    fun getAppContext(): Application = app

    @JvmStatic
    fun getApplication(): Application = app
}
