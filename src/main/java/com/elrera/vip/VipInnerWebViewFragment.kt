/*
 * Web view fragment hosted by VipDialogFragment. It reads the template and scene the dialog placed
 * in its arguments, returns them as a pair from getEntityInfo, and forwards back presses to a
 * listener the host sets.
 */
package com.elrera.vip

import android.os.Bundle
import com.elrera.webview.WebViewFragment

/**
 * vip内嵌套webview
 */
class VipInnerWebViewFragment : WebViewFragment() {

    private var template: String? = null
    private var scene: String? = null
    private var backListener: OnBackListener? = null

    /**
     * The base-class display flags are set at construction, so they already hold when the fragment
     * is attached.
     */
    init {
        showTitleBar = true
        refreshEnabled = false
        transparentBackground = true
    }

    override fun readArguments(savedInstanceState: Bundle?) {
        super.readArguments(savedInstanceState)
        template = arguments?.getString(VipDialogFragment.KEY_TEMPLATE)
        scene = arguments?.getString(VipDialogFragment.KEY_SCENE)
    }

    /**
     * Either value is null until readArguments has run.
     */
    override fun getEntityInfo(): Pair<String?, String?> {
        return Pair(template, scene)
    }

    override fun handleBack() {
        // If no listener is set, back does nothing here.
        backListener?.handleBack()
    }

    interface OnBackListener {
        fun handleBack()
    }

    fun setOnBackListener(listener: OnBackListener?) {
        backListener = listener
    }


    companion object {

        /**
         * The scene parameter is stored under KEY_SCENE, and the dialog passes its channel tag
         * into it. The URL is stored under the plain key "url".
         */
        fun create(url: String?, entityStr: String?, channel: Int, scene: String?): VipInnerWebViewFragment {
            val fragment = VipInnerWebViewFragment()

            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString(VipDialogFragment.KEY_TEMPLATE, entityStr)
            bundle.putString(VipDialogFragment.KEY_SCENE, scene)
            bundle.putInt(VipDialogFragment.KEY_CHANNEL, channel)
            fragment.arguments = bundle
            return fragment
        }
    }

}
