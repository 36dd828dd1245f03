package com.elrera.password

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.elrera.webview.WebUrlUtils
import com.mellaro.absservice.common.CommonConstants
import com.mellaro.baseservice.arouter.RouteBuilder
import com.mellaro.baseservice.arouter.RouterManager
import com.mellaro.baseservice.utils.PopNewsCacheUtil

/**
 * The share "password": a link to an app page (on the app's host) copied to the clipboard is opened when the user
 * comes back to a content page, once per copied text.
 */
object SmartPasswordManager {
    private const val KEY_LAST_TEXT = "key_smart_password_last_text"
    private val LINK = Regex("https?://\\S+")

    fun onActivityResumed(activity: Activity) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // A SecurityException from reading the clipboard is treated like an empty clipboard.
        val text = try {
            clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(activity)?.toString()
        } catch (e: SecurityException) {
            null
        }
        // Text opened before is skipped. Only text whose link passes the host check is stored, so
        // other links are checked again on every resume.
        if (text.isNullOrEmpty() || text == PopNewsCacheUtil.getString(KEY_LAST_TEXT, null)) {
            return
        }
        val link = LINK.find(text)?.value ?: return
        if (!WebUrlUtils.matchHost(CommonConstants.APP_HOST, link)) {
            return
        }
        // Stored before navigating, so a route that fails is not tried again on the next resume.
        PopNewsCacheUtil.putString(KEY_LAST_TEXT, text)
        val uri = Uri.parse(link)
        val extras = Bundle()
        for (name in uri.queryParameterNames) {
            // Each query name becomes a String extra; a repeated name keeps its first value, so
            // ?id=7&id=8 gives id=7.
            extras.putString(name, uri.getQueryParameter(name))
        }
        RouterManager.getInstance().navigate(
            RouteBuilder.create().context(activity).path(uri.path).extras(extras).build()
        )
    }
}
