package com.elrera.launch

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.elrera.business.openscreen.IOpenScreenAdCallback
import com.elrera.business.openscreen.OpenScreenAdController
import com.elrera.privacy.CheckPrivacyCallback
import com.elrera.privacy.PrivacyController
import com.mellaro.baseservice.arouter.RouteBuilder
import com.mellaro.baseservice.arouter.RouterManager

/**
 * The launcher (/app/launch): privacy consent, the work that waits for it, the open-screen ad, then /app/main.
 */
@Route(path = "/app/launch")
class LaunchActivity : AppCompatActivity(), CheckPrivacyCallback, IOpenScreenAdCallback {
    private var adController: OpenScreenAdController? = null
    /**
     * Guards openMain so that /app/main opens only once, even if more than one ending callback
     * arrives.
     */
    private var opened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        PrivacyController().checkLaunchPrivacy(false, this, this)
    }

    /**
     * Work that needs consent runs only after the user agrees.
     */
    override fun onAgree() = LaterInitUtils.initAfterAgreePrivacy {}

    override fun onNext() {
        // Kept in a field so the controller and this callback outlive the ad's weak listeners.
        adController = OpenScreenAdController(this, findViewById(android.R.id.content), false, this) {}
        adController?.load()
    }

    override fun onDisAgree() = finish()

    override fun onFail() = finish()

    override fun onNoOpenScreenAdShow() = openMain()

    override fun onClickOpenScreenAd() {}

    override fun onOpenScreenAdTimeFinish() = openMain()

    override fun onOpenScreenAdPresent() {}

    private fun openMain() {
        if (opened) return
        opened = true
        RouterManager.getInstance().navigate(RouteBuilder.create().context(this).path("/app/main").build())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timeout once the page is destroyed.
        adController?.release()
    }
}
