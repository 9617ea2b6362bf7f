package com.music.player.feature.ads.splash.loader

// Default build block for an AdRequest; does nothing.
object AdRequestBuildLambda : (AdRequest) -> Unit {
    /**
     * Leaves the request unchanged; used where no setup is required.
     */
    override fun invoke(request: AdRequest) {
    }
}
