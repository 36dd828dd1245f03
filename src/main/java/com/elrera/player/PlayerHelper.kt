package com.elrera.player

import android.content.Context

/**
 * Holds the application context that the app's video players are created with.
 */
object PlayerHelper {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        // Falls back to the given context when it has no application context.
        appContext = context.applicationContext ?: context
    }
}
