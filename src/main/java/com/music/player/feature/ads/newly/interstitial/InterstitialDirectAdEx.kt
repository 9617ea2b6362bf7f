package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder

/**
 * The direct (own ad server) interstitial of a placement, shown in a scene. Its event taggers
 * (buildOnAdLoaded and the others) put the scene and then call track, which tags the event with
 * this ad's request type, placement, ad type and source (buildExExtra).
 */
class InterstitialDirectAdEx(val placementId: String?, val scene: String) {

    fun track(event: EventBuilder) {
        for ((key, value) in buildExExtra()) {
            event.put(key, value)
        }
    }
}
