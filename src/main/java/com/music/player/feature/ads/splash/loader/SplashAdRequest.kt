package com.music.player.feature.ads.splash.loader

/** The request of the splash ad: the launch preload marks itself with showTypeValue(true). */
class SplashAdRequest(adPos: String) : AdRequest(adPos) {

    fun showTypeValue(preload: Boolean): SplashAdRequest {
        this.preload = preload
        return this
    }
}
