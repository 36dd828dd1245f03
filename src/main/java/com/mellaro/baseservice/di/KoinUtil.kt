package com.mellaro.baseservice.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

interface ModuleCallback {
    fun generateModules(): List<Module>
}

object KoinUtil {
    fun init(application: Application, callback: ModuleCallback) {
        startKoin {
            androidContext(application)
            modules(callback.generateModules())
        }
    }
}
