package com.music.player.ads.mediation.adapter

import app.core.BaseFullScreenAd
import app.core.BaseNamedModel

// Initializer of the adapter's impression ad; it always throws.
internal class BaseSourceLayerAdapterImpressionAd(owner: BaseNamedModel) : () -> BaseFullScreenAd {
    /**
     * Callers must never invoke this expecting an ad to come back.
     */
    override fun invoke(): BaseFullScreenAd {
        throw NullPointerException()
    }
}
