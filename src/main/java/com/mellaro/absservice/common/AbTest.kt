package com.mellaro.absservice.common

/** Keeps the server's A/B test groups. */
fun applyAbTest(workType: Int, vipProcessType: Int, watermarkType: Int) {
    // All three groups are overwritten together, with the values as the server sends them.
    AppGlobalConfig.workType = workType
    AppGlobalConfig.vipProcessType = vipProcessType
    AppGlobalConfig.watermarkType = watermarkType
}
