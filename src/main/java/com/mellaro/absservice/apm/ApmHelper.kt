package com.mellaro.absservice.apm

import com.mellaro.baseservice.utils.PopNewsCacheUtil
import com.umeng.umcrash.UMCrash
import android.os.Bundle

/**
 * Stability monitoring (APM) after consent: turns Umeng's performance logs (launch, memory, page) on or off by the
 * remote config's "um_apm_switch" (on when unset).
 */
object ApmHelper {
    @JvmStatic
    fun init() {
        // Read only at init, so a changed switch takes effect at the next init.
        val on = PopNewsCacheUtil.getBoolean("um_apm_switch", true)
        val config = Bundle()
        config.putBoolean("enablePaLog", on)
        config.putBoolean("enableLaunchLog", on)
        config.putBoolean("enableMemLog", on)
        UMCrash.initConfig(config)
    }
}
