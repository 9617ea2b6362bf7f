package com.music.player.feature.ads.newly.interstitial

import app.core.EventBuilder
import app.core.StubHolder
import app.core.Transformer2

internal class InterstitialAdClickedReport(owner: StubHolder) : Transformer2<EventBuilder, Unit> {

    override fun invoke(it: EventBuilder) {
        // Scene is looked up at report time, then the event is sent.
        it["scene"] = StubHolder.getScene(null)
        StubHolder.report(null, it)
    }
}
