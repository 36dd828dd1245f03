package com.elrera.privacy.bean

import com.light2345.commonlib.annotation.NotProguard
import com.elrera.recommend.back.BackTemplateConfig

/**
 * 远程配置bean
 */
@NotProguard
data class AppConfig(

	/**
	 * 视频分享类型
	 */
	val shareType: Int = 1,

	/**
	 * 素材转码上传配置信息
	 */
	val materialInfo: String = "",

	val materialCount: Int = 9,

	/**
	 * 上传视频的码率的降低比例
	 */
	val bitrateControl: Float = 0.1f,
	/**
	 * 上传视频的分辨率的压缩标准
	 */
	val resolutionRatio: Int = 2,

	/**
	 * 测试用
	 */
	val testDefault: Int = 100,

	/**
	 * 水印开关
	 */
	val watermarkSwitch: Boolean = false,

	/**
	 * 内容审核开关
	 */
	val contentVerifySwitch: Boolean = false,

	/**
	 * 微信支付appId
	 */
	val wechatPaymentAppId: String = "",

	/**
	 * 特效license
	 */
	val veLicense: String = "",

	/**
	 * 域名
	 */
	val appDomain: ArrayList<String>? = null,
	/**
	 * 挽留弹窗展示次数限制
	 */
	val retainPopupLimit: Int = 0,

	/**
	 * 推荐接口请求的数量
	 */
	val recommendRequestCount: Int = 2,

	/**
	 * 渲染时候生成渲染图数量
	 */
	val imageStorageCount: Int = 3,
	
	/**
	 * 教学课程页地址
	 */
	val playCourseUrl: String = "",

	/**
	 * 稳定性平台开关
	 */
	val uApmSwitch: Boolean = false,

	/**
	 * 返回模版数据
	 */
	val behindTemplate: BackTemplateConfig? = null,
)
