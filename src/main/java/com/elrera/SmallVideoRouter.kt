package com.elrera

import android.net.Uri
import android.os.Bundle
import com.mellaro.baseservice.arouter.RouteBuilder
import com.mellaro.baseservice.arouter.RouterManager
import com.mellaro.baseservice.base.ActivityStack

/**
 * Opens small-video links (path under /smallvideo) in the app, with their query parameters as extras.
 */
object SmallVideoRouter {
    const val PATH_PREFIX = "/smallvideo"

    @JvmStatic
    fun openUri(uri: Uri?): Boolean {
        // A null uri, or one with no path, is left unhandled.
        val path = uri?.path ?: return false
        if (!path.startsWith(PATH_PREFIX)) {
            return false
        }
        // A link needs a visible activity to start from; with none, false is returned.
        val context = ActivityStack.getTopActivity() ?: return false
        val extras = Bundle()
        for (name in uri.queryParameterNames) {
            // A parameter that appears more than once keeps only its first value.
            extras.putString(name, uri.getQueryParameter(name))
        }
        RouterManager.getInstance().navigate(RouteBuilder.create().context(context).path(path).extras(extras).build())
        return true
    }
}
