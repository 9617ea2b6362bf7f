/*
 * Adds the owner's scene, read at call time, to a load-failure event, then hands it to
 * owner.track.
 */
package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder
import app.core.Transformer2

internal class InterstitialAdFailedToLoadReport(private val owner: InterstitialDirectAdEx) : Transformer2<EventBuilder, Unit> {
    override fun invoke(it: EventBuilder) {
        it.put("scene", owner.scene)
        owner.track(it)
    }
}
