package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder
import app.core.StubHolder
import app.core.Transformer2

internal class InterstitialInnerLoadReport(
    private val adScene: String,
    owner: StubHolder
) : Transformer2<EventBuilder, Unit> {
    override fun invoke(it: EventBuilder) {
        // Uses the scene fixed at construction rather than querying StubHolder per event.
        it["scene"] = adScene
        StubHolder.report(null, it)
    }
}
