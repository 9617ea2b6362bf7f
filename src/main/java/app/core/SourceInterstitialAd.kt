/*
 * Interstitial full-screen ad built from a SourceConfig, taking its placement ID from that config.
 */
package app.core

import android.os.Handler
import android.os.Looper
import com.music.player.ads.AdType

abstract class SourceInterstitialAd(sourceConfig: SourceConfig) : BaseFullScreenAd(sourceConfig.placementId){

    private var mainHandler = Handler(Looper.getMainLooper())
    override val adType: AdType
        get() = AdType.Interstitial

}
