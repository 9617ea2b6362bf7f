/*
 * Routes native ad loading, cache checks and showing by the position's config. Positions with
 * adType 4 go through MediumRectAdWrapper instances, cached one per position, and all other types
 * go through NativeAdViewFactory. Callers load or preload, then call showAdView with a container,
 * and call destroyAd when the screen closes. Showing checks validity and a per-scene daily cap,
 * reuses or creates the wrapper and moves its view into the container. When the ad can't be shown,
 * it falls back to a PlayerGuideAds view.
 */
package app.core

import android.content.Context
import android.content.MutableContextWrapper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.music.player.ads.config.AdConfig
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdValidResult
import com.music.player.ads.config.UnionSongPlayingConfig
import com.music.player.feature.ads.adview.AdView
import com.music.player.feature.ads.newly.merc.MediumRectAdWrapper
import com.music.player.feature.ads.track.AdTrackUtil
import app.core.ViewUtils.removeFromParent

object MercNativeAdapter {
    /**
     * Holds at most one wrapper per ad position; the map is not synchronized.
     */
    private val wrapperMap = mutableMapOf<String, MediumRectAdWrapper>()

    /**
     * Removes the wrapper before destroying it, so the next getAdWrapper call for the position
     * builds a fresh one.
     */
    private fun clearCacheByAdPos(adPos: String) {
        AppLog.log("MRECAdWrapper", "clearCacheByAdPos adPos: $adPos")
        val oldWrapper = wrapperMap.remove(adPos)
        oldWrapper?.destroy()
    }

    /**
     * A cached wrapper is returned with only its scene updated, and the config and container
     * passed in are then ignored. They take effect only when a new wrapper is created and stored.
     */
    private fun getAdWrapper(context: Context, adPos: String, adScene: String?, config: AdConfig, adContainer: ViewGroup?): MediumRectAdWrapper {
        val oldWrapper = wrapperMap[adPos]
        AppLog.log("MERC_NATIVE", "getAdWrapper adPos: $adPos, adScene: $adScene, state: ${oldWrapper?.state}, wrapper: $oldWrapper")
        if (oldWrapper != null) {
            oldWrapper.scene = adScene
            return oldWrapper
        }
        return MediumRectAdWrapper(context, adPos, adScene, config, parentContainer = adContainer).also {
            wrapperMap[adPos] = it
        }
    }

    private fun loadWrapper(context: Context, adPos: String, adScene: String?, config: AdConfig, adContainer: ViewGroup?, count: Int) {
        getAdWrapper(context, adPos, adScene, config, adContainer).also {
            it.setSongPlayedCount(count)
            it.load()
        }
    }

    /**
     * Returns the view it placed in the container: the wrapper's ad view, a fallback view, or null
     * when no fallback is created.
     */
    private fun showMediumRectView(container: ViewGroup, adPos: String, adScene: String?, config: AdConfig, listener: AdView.AdViewListener?, playedCount: Int): View? {
        val validResult = AdConfigManager.getInstance().checkAdValidForSub(container.context, adPos, adScene)
        val oldView = container.findViewWithTag<View>(adPos)
        AppLog.log("MERC_NATIVE", "showMediumRectView adPos: $adPos, oldAdView: $oldView  canShow: ${validResult is AdValidResult.Valid} playedCount=$playedCount")
        // Any earlier view tagged with this position is removed before the fallback is added, so
        // the two don't stack.
        if (validResult is AdValidResult.Invalid) {
            AdTrackUtil.trackCaptureShowFailed(adPos, validResult.errorCode, validResult.msg)
            AppLog.logDebug("MRECAdWrapper", "showAd failed, adPos: $adPos, result: ${validResult.msg}")
            oldView?.removeFromParent()
            return PlayerGuideAds.createFallbackView(container, adPos, listener)?.also { container.addView(it, MATCH_PARENT, MATCH_PARENT) }
        }
        // Passes the application context and no container, so a newly cached wrapper holds no
        // reference to this screen.
        val context = container.context.applicationContext
        val wrapper = getAdWrapper(context, adPos, adScene, config, null)
        // A failed wrapper is destroyed and uncached, so the next load starts over; this show uses
        // the fallback.
        if (wrapper.isFailed()) {
            clearCacheByAdPos(adPos)
            return PlayerGuideAds.createFallbackView(container, adPos, listener)?.also { container.addView(it, MATCH_PARENT, MATCH_PARENT) }
        }
        wrapper.setSongPlayedCount(playedCount)
        wrapper.setListener(listener)
        val adView = wrapper.getView()
        AppLog.log("MERC_NATIVE", "adView : $adView, visible: ${adView.visibility} ,${(adView as? ViewGroup)?.childCount}")

        (adView.context as? MutableContextWrapper)?.baseContext = container.context
        // This tag lets a later invalid show find the view with findViewWithTag and remove it.
        adView.tag = adPos
        // Detaching first is needed because adding a view that still has a parent throws
        // IllegalStateException.
        adView.removeFromParent()
        container.addView(adView, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        wrapper.show()

        return adView
    }

    private fun showOldNativeView(container: ViewGroup, adPos: String, adScene: String?, listener: AdView.AdViewListener?): View? {
        AppLog.log("MERC_NATIVE", "showOldNativeView")
        return NativeAdViewFactory.showBannerAd(container.context, container, adPos, listener, -1, false)
    }

    private fun loadOldNativeAd(context: Context, adPos: String, count: Int) {
        NativeAdViewFactory.preloadAd(context, adPos, count)
    }

    /**
     * Destroys the wrapper only when it reports an invalid cache; a valid wrapper stays for the
     * next show.
     */
    fun clearInvalidCache(adPos: String) {
        val wrapper = wrapperMap[adPos]
        if (wrapper?.isInvalidCache == true) {
            wrapperMap.remove(adPos)?.destroy()
        }
    }

    /**
     * Does nothing when the position has no config. For adType 4 it clears only an invalid cached
     * wrapper and keeps a valid one.
     */
    fun destroyAd(context: Context, adContainer: ViewGroup, adPos: String) {
        AppLog.log("MERC_NATIVE", "destroyAd adPos: $adPos")
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos)
        AppLog.log("MERC_NATIVE", "hasCachedAd config: $config")
        if (config == null) return
        // adType 4 is served by MediumRectAdWrapper, every other type by AdManager3
        if (config.adType == 4) {
            clearInvalidCache(adPos)
        } else {
            NativeAdViewFactory.dismissVisibleAd(context, adContainer, adPos)
        }
    }

    /**
     * Returns false when there is no config. For adType 4 it is true only when the cached wrapper
     * is LOADED, and a wrapper with an invalid cache is destroyed on the spot, giving false.
     */
    fun hasCachedAd(context: Context, adPos: String): Boolean {
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos) ?: return false
        val cached = if (config.adType == 4) {
            val wrapper = wrapperMap[adPos]
            if (wrapper?.isInvalidCache == true) {
                clearCacheByAdPos(adPos)
                return false
            }
            wrapper?.state == MediumRectAdWrapper.State.LOADED
        } else {
            NativeAdViewFactory.isAdReadyToShow(context, adPos, -1)
        }
        AppLog.log("MERC_NATIVE", "hasCachedAd: $cached")
        return cached
    }

    @JvmOverloads
    fun load(context: Context, adPos: String, adScene: String? = null, container: ViewGroup? = null, preloadCount: Int = 0) {
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos) ?: return
        AppLog.log("MERC_NATIVE", "MercNativeAdapter load $adPos config: $config")
        // Loads nothing when the position has no config or isAdValidNoChecks rejects it.
        if (!AdConfigManager.getInstance().isAdValidNoChecks(context, adPos)) return
        if (config.adType == 4) {
            loadWrapper(context.applicationContext, adPos, adScene, config, container, preloadCount)
        } else {
            loadOldNativeAd(context, adPos, preloadCount)
        }
    }

    /**
     * Loads only when hasCachedAd is false, which may itself drop an invalid wrapper first. No
     * container is passed, so a new wrapper gets none.
     */
    @JvmOverloads
    fun preloadAd(context: Context, adPos: String, adScene: String? = null, preloadCount: Int = 0) {
        if (TextUtils.isEmpty(adPos)) return
        if (!hasCachedAd(context, adPos)) {
            AppLog.log("MERC_NATIVE", "preloadAd load $adPos count: $preloadCount")
            load(context, adPos, adScene, preloadCount = preloadCount)
        }
    }

    /**
     * Returns null for a missing or disabled config or a reached scene cap. Otherwise it returns
     * what the type-specific show returns.
     */
    fun showAdView(container: ViewGroup, adPos: String, adScene: String? = null, listener: AdView.AdViewListener? = null, playedCount: Int = 0): View? {
        AppLog.log("MERC_NATIVE", "MercNativeAdapter showAdView adPos: $adPos container visibility: ${container.visibility}")
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos) ?: return null
        if (!config.isEnabled) return null

        // The daily cap applies only to UnionSongPlayingConfig with a scene. For example, with a
        // maximum of 3, a scene already shown 3 times fails with code 100009.
        if (config is UnionSongPlayingConfig && adScene != null) {
            val adSceneShowCount = AdConfigManager.getInstance().getSubAdCount(AppContext.getContext(), adPos, adScene)
            val adSceneMaxShowCount = config.getMaxShowCountPerDay(adScene)
            if (adSceneShowCount >= adSceneMaxShowCount) {
                val reason = String.format("count protection, count: %d", adSceneShowCount)
                AdTrackUtil.trackCaptureShowFailed(adPos, 100009, "$reason,adScene: $adScene")
                AppLog.logDebug("MERC_NATIVE", "MercNativeAdapter showAdView, count protection: adScene: $adScene, adSceneShowCount: $adSceneShowCount, adSceneMaxShowCount: $adSceneMaxShowCount")
                return null
            }
        }

        return if (config.adType == 4) {
            showMediumRectView(container, adPos, adScene, config, listener, playedCount)
        } else {
            AppLog.log("MERC_NATIVE", "showOldNativeView showAdView config: $config")
            showOldNativeView(container, adPos, adScene, listener)
        }
    }

    /** Drops and destroys the cached wrapper of the position, valid or not. */
    fun removeCache(adPos: String) = clearCacheByAdPos(adPos)

    /** destroyAd under the name the player and exit screens call it by when they close. */
    fun reportEvent(context: Context, adContainer: ViewGroup, adPos: String) = destroyAd(context, adContainer, adPos)

    /** showAdView under the name the pause ad calls it by. */
    fun showAdInto(container: ViewGroup, adPos: String, adScene: String?, listener: AdView.AdViewListener?): View? =
        showAdView(container, adPos, adScene, listener)

    /**
     * Loads with no scene, container or count, and skips preloadAd's cache check.
     */
    fun loadAd(context: Context, adPos: String) {
        load(context, adPos)
    }
}
