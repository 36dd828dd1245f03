/*
 * Hands out one shared Gson instance. The private constructor blocks instances, the companion
 * caches the reference from GsonSingleton, and @JvmStatic lets Java call GsonProvider.getGson()
 * directly.
 */
package com.mellaro.baseservice.utils

import com.google.gson.Gson

class GsonProvider private constructor() {

    private object GsonSingleton {
        private val gson = Gson()
        fun getGson(): Gson {
            return gson
        }
    }

    companion object {
        private val gson = GsonSingleton.getGson()
        @JvmStatic
        fun getGson(): Gson {
            return gson
        }
    }
}
