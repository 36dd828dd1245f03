/*
 * Holds the string keys that link the startup task lists to their task instances.
 */
package com.elrera.di.home

object TaskNames {
    const val veInitTask = "home_ve_init_task"
    const val businessInitTask = "home_business_init_task"
}
