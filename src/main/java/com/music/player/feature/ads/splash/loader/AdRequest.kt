package com.music.player.feature.ads.splash.loader

/**
 * Tracks one ad position; loaded and shown both start false.
 */
class AdRequest(val adPos: String) {
    companion object
    var loaded: Boolean = false
    var shown: Boolean = false
}
