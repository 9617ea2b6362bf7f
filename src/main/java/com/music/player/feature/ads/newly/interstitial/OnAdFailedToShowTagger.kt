/*
 * Returns a callback that tags a show-failure event with this ad's scene, then tracks it.
 */
package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder

fun InterstitialDirectAdEx.buildOnAdFailedToShow() = fun(it: EventBuilder) {
    it.put("scene", scene)
    track(it)
}
