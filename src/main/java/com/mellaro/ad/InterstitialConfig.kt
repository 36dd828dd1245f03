package com.mellaro.ad

/**
 * Interstitial rules: the ad slot, the daily cap (adCount), the cap per app process
 * (processCount) and, per page position, the visit numbers on which an interstitial is shown.
 */
data class InterstitialConfig(
    val adId: String? = null,
    val adCount: Int = 0,
    val processCount: Int = 0,
    val scenes: List<Scene>? = null,
) {
    data class Scene(val position: Int = 0, val positions: List<Int>? = null)

    /** Whether the show with this 1-based number in the current process is still within the cap. */
    fun checkProcessCountLimit(count: Int): Boolean = count in 1..processCount

    /**
     * The first scene wins when a position repeats. Null when scenes is null or nothing matches.
     */
    fun getScenesByPosition(position: Int): Scene? = scenes?.firstOrNull { it.position == position }
}
