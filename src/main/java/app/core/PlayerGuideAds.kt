package app.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.music.player.feature.ads.adview.AdView
import com.music.player.player_guide.FallbackMREC
import com.music.player.player_guide.PlayerGuide
import com.music.player.player_guide.bean.FallbackNativeAdModel
import com.alvatix.player_guide.IPlayerGuide

/**
 * The selector is refreshed before lookup. Returns false when adPos maps to no guide slot; the
 * callbacks do nothing.
 */
fun showGuide(activity: Activity, adPos: String): Boolean {
    val selector = PlayerGuideSelector.instance
    selector.refresh()
    val guideAdPos = selector.getAdPos(adPos) ?: return false
    return PlayerGuide.instance.showGuide(
        activity, guideAdPos, adPos,
        object : IPlayerGuide.GuideCallback {
            override fun onGuideShown() {}
            override fun onGuideDismissed() {}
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
    if (guideAdPos != null && !PlayerGuide.instance.isShowable(guideAdPos, adPos)) return null
    guideAdPos?.let {
        val mrec = FallbackMREC(container, adPos, FallbackNativeAdModel(it), adListener)
        mrec.show()
        return mrec.getAdContainer()
    }
    return null
}
