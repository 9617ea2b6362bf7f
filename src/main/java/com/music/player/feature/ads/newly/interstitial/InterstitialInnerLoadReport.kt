package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder
import app.core.Transformer2

internal class InterstitialInnerLoadReport(
    private val adScene: String,
    private val owner: InterstitialDirectAdEx
) : Transformer2<EventBuilder, Unit> {
    override fun invoke(it: EventBuilder) {
        // Uses the scene fixed at construction rather than the owner's scene per event.
        it.put("scene", adScene)
        owner.track(it)
    }
}
