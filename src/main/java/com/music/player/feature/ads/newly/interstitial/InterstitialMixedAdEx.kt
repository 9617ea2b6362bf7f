/*
 * Starts an AdMob interstitial load and a direct interstitial load side by side, each in its own
 * coroutine in the caller's scope, and both use the same template id. Neither load waits for the
 * other, and load returns before either one finishes.
 */
package com.music.player.feature.ads.newly.interstitial

import com.music.player.ads.interstitial.AdmobInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InterstitialMixedAdEx {
    private val tplId: String
        get() = TODO()

    private val admobAd: AdmobInterstitialAd
        get() = TODO()

    private val directAd: InterstitialDirectAdEx
        get() = TODO()

    // Requests the AdMob and the direct interstitial in separate coroutines.
    fun load(scope: CoroutineScope) {
        scope.launch {
            // admobAd and tplId are read through their getters inside the coroutine when it runs,
            // not when load is called.
            loadAdmob(admobAd, tplId)
        }
        scope.launch {
            // The direct ad and tplId are read when this second coroutine runs, which is separate
            // from the AdMob read.
            tryLoadDirect(directAd, tplId)
        }
    }

    private suspend fun loadAdmob(ad: AdmobInterstitialAd, id: String) {
        TODO()
    }

    private suspend fun tryLoadDirect(ad: InterstitialDirectAdEx, id: String) {
        TODO()
    }

    companion object {
        private enum class AdType {
            Admob, Direct, None
        }
    }
}
