package com.mellaro.baseservice.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

interface ModuleCallback {
    fun generateModules(): List<Module>
}

object KoinUtil {
    /** An application created again in the same process (as on a test host) replaces the Koin of the last one. */
    fun init(application: Application, callback: ModuleCallback) {
        // stopKoin does nothing when no Koin is running, so the first init passes too.
        stopKoin()
        startKoin {
            androidContext(application)
            // Modules are loaded here once; any added later need loadKoinModules.
            modules(callback.generateModules())
        }
    }
}
