package com.elrera.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin definitions: what the screens and services get through Koin.
 */
fun createModules(): MutableList<Module> = mutableListOf(module {
})
