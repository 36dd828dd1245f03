package com.elrera.share

/**
 * What a finished share went to.
 */
data class NewsShareMedia(val platform: Int)
