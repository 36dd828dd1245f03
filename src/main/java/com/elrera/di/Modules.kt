package com.elrera.di

import com.elrera.download.ZoneTemplateHelper
import com.elrera.publish.PublishManager
import com.elrera.share.ShareFileViewModel
import com.elrera.template.SpecialTemplateHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin definitions: what the screens and services get through Koin.
 */
fun createModules(): MutableList<Module> = mutableListOf(module {
    // single gives one shared instance per Koin app. viewModel gives one per owning screen's
    // scope.
    single { ZoneTemplateHelper() }
    single { SpecialTemplateHelper() }
    single { PublishManager() }
    viewModel { ShareFileViewModel() }
})
