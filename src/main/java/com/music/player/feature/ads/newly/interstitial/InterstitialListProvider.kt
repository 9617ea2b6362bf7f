/*
 * Builds a one-element list holding an AdmobInterstitialAd made from the context and the placement
 * id list returned by StubHolder.
 */
package com.music.player.feature.ads.newly.interstitial

import android.content.Context
import com.music.player.ads.interstitial.AdmobInterstitialAd
import app.core.NoArgFunction
import app.core.StubHolder

internal class InterstitialListProvider(private val context: Context, owner: StubHolder) : NoArgFunction<List<AdmobInterstitialAd>> {
    override fun invoke(): List<AdmobInterstitialAd> {
        // Each call builds a new mutable list and a new ad object.
        return mutableListOf(
            AdmobInterstitialAd(context, StubHolder.getPlacementIdList(null))
        )
    }
}
