/*
 * Full-screen ad created from a placement ID that reports its type as Interstitial.
 */
package app.core

import com.music.player.ads.AdType

abstract class PlacementInterstitialAd(placementId: String?) : BaseFullScreenAd(placementId) {

    override val adType: AdType
        get() = AdType.Interstitial

}
