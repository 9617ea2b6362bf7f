package com.music.player.feature.ads.splash.loader

/**
 * Tracks one ad position; loaded and shown both start false.
 */
open class AdRequest(val adPos: String) {
    companion object
    var loaded: Boolean = false
    var shown: Boolean = false

    // A preload (made before the screen that shows the ad) may run once and skips the min interval.
    var preload: Boolean = false

    fun isPreloadRequest(): Boolean = preload

    fun isIntervalLimited(): Boolean = !preload
}
