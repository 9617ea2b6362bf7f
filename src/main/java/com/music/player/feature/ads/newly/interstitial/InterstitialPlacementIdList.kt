/*
 * Assembles interstitial placement ids from the ad config, with the main placementId first and
 * then any subPlacementIds.
 */
package com.music.player.feature.ads.newly.interstitial

import java.util.concurrent.CopyOnWriteArrayList
import app.core.NoArgFunction
import app.core.StubHolder

internal class InterstitialPlacementIdList(owner: StubHolder) : NoArgFunction<CopyOnWriteArrayList<String>> {

    override fun invoke(): CopyOnWriteArrayList<String> {
        val config = StubHolder.getAdConfig(null)
        return CopyOnWriteArrayList(listOf(config.placementId)).also {
            // A null or empty sub list leaves only the main id; placementId p with subs [a, b]
            // yields [p, a, b].
            config.subPlacementIds?.takeIf(Collection<String>::isNotEmpty)?.apply(it::addAll)
        }
    }
}
