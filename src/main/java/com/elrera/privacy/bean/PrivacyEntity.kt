package com.elrera.privacy.bean

import com.light2345.commonlib.annotation.NotProguard
import com.mellaro.ad.AdsConfig
import com.elrera.share.guide.ShareGuideConfig

/**
 * 远程sp 配置bean
 */
@NotProguard
data class PrivacyEntity(
	val privacyConfig: PrivacyConfig?,
	val privacyVersion: Int,
	val appConfig: AppConfig?,
	val openScreenAds: OpenScreenAdConfig?,
	val homeSharePopConfig: ShareGuideConfig?,
	val adsConfig: AdsConfig?,
	val recommendTemplateConfig: RecommendConfig?,
	val abTestConfig: AbTestConfig?,
	val apiTimeout: List<ApiTimeoutConfig>?,
	val mediaFlowConfig: MediaFlowConfig?,
)
