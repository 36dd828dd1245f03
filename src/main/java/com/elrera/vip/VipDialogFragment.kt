/*
 * Shows VIP details as a full-screen dialog that hosts a VipInnerWebViewFragment. newInstance
 * packs position, scene, template and channel into the arguments. onCreateView reads them, picks
 * an entry from getVipUrlList by position, builds a channel tag and places the inner fragment in a
 * FrameLayout it creates. The inner fragment's back action dismisses the dialog, and destroying
 * the dialog triggers a VIP info refresh.
 */
package com.elrera.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.mellaro.absservice.common.VipDefaults
import com.mellaro.absservice.common.getVipUrlList
import com.mellaro.absservice.service.LoginServiceHelper
import com.mellaro.analytics.AppLogger
import com.mellaro.analytics.EventReporter
import com.mellaro.analytics.FragmentHelper
import com.elrera.R

/**
 * VIP详情
 */
class VipDialogFragment : DialogFragment() {

    companion object {

        const val TAG = "VipDialog"

        @JvmStatic
        fun newInstance(
            position: Int,
            entityStr: String?,
            channel: Int,
            scene: String?
        ): VipDialogFragment {
            return VipDialogFragment().also {
                val b = Bundle().apply {
                    putInt(KEY_POSITION, position)
                    putString(KEY_SCENE, scene)
                    putString(KEY_TEMPLATE, entityStr)
                    putInt(KEY_CHANNEL, channel)
                }
                it.arguments = b
            }
        }

        const val KEY_SCENE = "paramScene"
        const val KEY_TEMPLATE = "paramTemplate"
        const val KEY_CHANNEL = "paramChannel"
        const val KEY_POSITION = "paramPosition"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the full-screen theme
        // applies to it.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = FrameLayout(inflater.context)
        root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The container needs an id so that the child transaction below can replace into it.
        root.id = R.id.root
        val channel = arguments?.getInt(KEY_CHANNEL, -1) ?: -1
        var scene = arguments?.getString(KEY_SCENE)
        // A missing position argument gives -1, so getOrNull returns null and the default URL is
        // used. Index 0 is tried only when there are no arguments at all.
        val positionNullable = arguments?.getInt(KEY_POSITION, -1) ?: 0
        val vipEntity = getVipUrlList().getOrNull(positionNullable)
        // A non-empty position on the VIP entry overrides the scene that was passed in.
        if (!vipEntity?.position.isNullOrEmpty() == true) {
            scene = vipEntity?.position
        }
        AppLogger.info(
            TAG,
            ">>>VipUrl：" + positionNullable + " scene：" + scene + " url：" + vipEntity?.url
        )
        val url = if (vipEntity == null) VipDefaults.defaultUrl() else vipEntity.url
        // The string template embeds a null scene as the text "null". The resulting tag, not the
        // raw scene, is what the inner fragment receives under KEY_SCENE.
        val tagInfo = EventReporter.buildChannelTag(channel, "____${scene}___")
        val fragment = VipInnerWebViewFragment
            .create(url, arguments?.getString(KEY_TEMPLATE), channel, tagInfo)

        // Back from the web page closes the whole dialog. The state-loss variants here and in the
        // commit below avoid the exception thrown when they are called after state has been saved.
        fragment.setOnBackListener(object : VipInnerWebViewFragment.OnBackListener {
            override fun handleBack() {
                dismissAllowingStateLoss()
            }
        })
        childFragmentManager
            .beginTransaction()
            .replace(root.id, fragment, TAG)
            .commitAllowingStateLoss()
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, however the dialog was closed.
        LoginServiceHelper.refreshVipInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentHelper.setupFragment(this, false)
    }
}
