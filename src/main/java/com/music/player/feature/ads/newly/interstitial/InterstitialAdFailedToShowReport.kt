package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder
import app.core.StubHolder
import app.core.Transformer2

internal class InterstitialAdFailedToShowReport(owner: StubHolder) : Transformer2<EventBuilder, Unit> {
    override fun invoke(it: EventBuilder) {
        // Scene is set before reporting so the sent event carries it.
        it["scene"] = StubHolder.getScene(null)
        StubHolder.report(null, it)
    }
}
