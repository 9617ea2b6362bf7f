/*
 * Tags an interstitial click event with the owner's current scene, then passes the builder to the
 * owner's track.
 */
package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder
import app.core.Transformer2

internal class InterstitialAdClickedReport(private val owner: InterstitialDirectAdEx) : Transformer2<EventBuilder, Unit> {

    override fun invoke(it: EventBuilder) {
        // The scene is put before tracking so the tracked event already carries it.
        it.put("scene", owner.scene)
        owner.track(it)
    }
}
