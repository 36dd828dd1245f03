package com.mellaro.absservice.common

/**
 * A VIP purchase page: its address and the scene (position) it is shown for.
 */
data class VipUrlEntity(val position: String?, val url: String)

/** The VIP pages by position; empty until a configuration fills it. */
private val vipUrls: MutableList<VipUrlEntity?> = mutableListOf()

/**
 * Returns the backing list itself, typed read-only, so later fills show through.
 */
fun getVipUrlList(): List<VipUrlEntity?> = vipUrls
