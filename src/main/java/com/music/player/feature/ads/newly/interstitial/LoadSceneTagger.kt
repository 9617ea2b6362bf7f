/*
 * Returns a callback that tags an event with the given scene, then tracks it.
 */
package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder

fun InterstitialDirectAdEx.buildLoadScene(adScene: String) = fun(it: EventBuilder) {
    it.put("scene", adScene)
    track(it)
}
