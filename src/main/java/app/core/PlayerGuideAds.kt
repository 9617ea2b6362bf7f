package app.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.music.player.feature.ads.adview.AdView
import com.music.player.player_guide.FallbackMREC
import com.music.player.player_guide.PlayerGuide
import com.music.player.player_guide.bean.FallbackNativeAdModel
import com.alvatix.player_guide.IPlayerGuide

/** The player-guide ads shown where no ad network ad can be: guide screens and fallback MREC views. */
object PlayerGuideAds {

/**
 * The selector is refreshed before lookup. Returns false when adPos maps to no guide slot; the
 * callbacks do nothing.
 */
fun showGuide(activity: Activity, adPos: String): Boolean {
    val selector = PlayerGuideSelector.getInstance()
    selector.loadAdPositions()
    val guideAdPos = selector.select(adPos) ?: return false
    return PlayerGuide.instance.showGuide(
        activity, guideAdPos, adPos,
        object : IPlayerGuide.GuideCallback {
            override fun onShow() {}
            override fun onDismiss() {}
        }
    )
}

fun showMrecAd(
    container: ViewGroup,
    adPos: String,
    adListener: AdView.AdViewListener? = null,
): View? {
    // Returns null when no guide slot is found or the guide rejects this position. Otherwise
    // returns the fallback MREC's container, already shown.
    val guideAdPos = PlayerGuideManager.findAdPos()
    if (guideAdPos != null && !PlayerGuide.instance.canShow(guideAdPos, adPos)) return null
    guideAdPos?.let {
        val mrec = FallbackMREC(container, adPos, FallbackNativeAdModel(it), adListener)
        mrec.show()
        return mrec.view
    }
    return null
}

/** The guide screen in place of an interstitial. */
fun showGuideAd(activity: Activity, adPos: String): Boolean = showGuide(activity, adPos)

/** The fallback MREC in place of a banner the ad network cannot fill. */
fun createView(container: ViewGroup, adPos: String, adListener: AdView.AdViewListener? = null): View? =
    showMrecAd(container, adPos, adListener)

fun createFallbackView(container: ViewGroup, adPos: String, adListener: AdView.AdViewListener? = null): View? =
    showMrecAd(container, adPos, adListener)
}
