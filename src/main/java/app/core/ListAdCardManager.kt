/*
 * Places ad cards into list containers and keeps their loaders alive across rebinds. showAdView
 * picks a path from the position's config. Medium-rectangle ads go through MediumRectAdWrapper
 * objects cached per position and index. Other types go through the native banner factory. A
 * player-guide fallback MREC stands in when the default ad may not be shown. The shown view is
 * tagged with its position and index, so a rebind for the same index returns it untouched.
 */
package app.core

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.music.player.ads.config.AdConfig
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.ScrollReloadAdConfig
import com.music.player.feature.ads.adview.AdView
import com.music.player.feature.ads.newly.AdSizeType
import com.music.player.feature.ads.newly.merc.MediumRectAdWrapper
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.PlayerGuideAds.showMrecAd
import app.core.ViewUtils.removeFromParent

object ListAdCardManager {
    /**
     * Wrappers keyed first by ad position, then by adIndex. Entries are added lazily and dropped
     * only by clearCache.
     */
    private val cache: MutableMap<String, SparseArray<MediumRectAdWrapper>> = mutableMapOf()
    /**
     * The ad type last seen per position, used to spot a config switch between calls.
     */
    private val lastAdTypes: MutableMap<String, Int> = mutableMapOf()

    /**
     * Adds side padding from a dimension resource and no vertical padding. It does nothing when
     * the group has no context.
     */
    private fun applyCardPadding(group: ViewGroup) {
        group.context?.let {
            val padding = it.resources.getDimensionPixelOffset(R.dimen.cf)
            group.setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * Acts only for a ScrollReloadAdConfig with reload after scroll. It walks the children the
     * layout manager has laid out and passes the reason and position to every view holder that
     * implements KeyValueCallback.
     */
    fun refreshAd(refreshReason: String, adPos: String, recyclerView: RecyclerView) {
        "refreshAd refreshReason:$refreshReason"
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos)
        val scrollConfig = config as? ScrollReloadAdConfig
        if (scrollConfig != null && scrollConfig.isReloadAfterScroll) {
            for (i in 0 until layoutManager.childCount) {
                if (refreshReason == "onResume")
                    "AdRefreshViewHolder.refreshAd: ${
                        recyclerView.getChildViewHolder(
                            recyclerView.getChildAt(
                                i
                            )
                        ).javaClass.simpleName
                    }"
                val childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                if (childViewHolder != null) {
                    (childViewHolder as? KeyValueCallback)?.onKeyValue(refreshReason, adPos)
                }
            }
        }
    }

    /**
     * Reloads the one wrapper cached for this position and index; nothing happens if none was
     * created yet.
     */
    fun refreshLoad(refreshReason: String, adPos: String, adIndex: Int) {
        if (refreshReason == "onResume") "refreshLoad cache[adPos]=${cache[adPos]}   cache[adPos][adIndex]=${cache[adPos]?.get(adIndex)}"
        cache[adPos]?.get(adIndex)?.loadWithReason(refreshReason)
    }

    fun showAdView(container: ViewGroup, adPos: String, adIndex: Int): View? {
        AppLog.d("MERC_AD", "ListAdCardManager showAdView adPos: $adPos adIndex: $adIndex  container: $container")
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos)
        // A missing or disabled config yields null and leaves the container as it is.
        if (config == null || !config.isEnabled) return null
        val lastConfigAdType = lastAdTypes[adPos]
        AppLog.d("MERC_AD", "ListAdCardManager showAdView lastConfigAdType: $lastConfigAdType config ad type: ${config.adType}")
        // On the first call for a position, or after its ad type changed, the container is emptied
        // so a view of the other kind is not left behind.
        if (lastConfigAdType == null || lastConfigAdType != config.adType) {
            container.removeAllViews()
            lastAdTypes[adPos] = config.adType
        }
        // Ad type 4 takes the medium-rectangle path, and an adaptive-banner size also gets card
        // padding; any other type uses the native banner factory.
        return if (config.adType == 4) {
            if (config.adSize == AdSizeType.ADAPTIVE_BANNER.type) {
                applyCardPadding(container)
            }
            showMediumRectView(container, adPos, adIndex, config)
        } else {
            showOldNativeView(container, adPos, adIndex)
        }
    }

    private fun showMediumRectView(
        container: ViewGroup,
        adPos: String,
        adIndex: Int,
        config: AdConfig
    ): View? {
        val context = container.context
        val isAdShowableDefault = AdConfigManager.getInstance().isAdShowableDefault(context, adPos)
        // The current ad in this container is found by its adPos tag, which is set further down.
        val oldAdView = container.findViewWithTag<View?>(adPos)
        AppLog.d("MERC_AD", "ListAdCardManager showMediumRectView oldAdView: $oldAdView")
        // When the default ad is not showable, the old view and every cached wrapper for this
        // position are dropped, and the fallback MREC is shown instead; this may be null.
        if (!isAdShowableDefault) {
            oldAdView?.removeFromParent()
            clearCache(adPos)
            return showMrecAd(container, "song_list")?.apply {
                applyCardPadding(container)
                container.addView(this, MATCH_PARENT, WRAP_CONTENT)
            }
        }
        if (oldAdView != null) {
            // A missing or non-Int index tag counts as -1. With adIndex 3 and tag 3 the view is
            // returned without a reload; with tag 2 it is detached and replaced.
            val oldIndex = oldAdView.getTag(R.id.c0) as? Int ?: -1
            AppLog.d("MERC_AD", "ListAdCardManager showMediumRectView oldIndex: $oldIndex adIndex: $adIndex")
            if (oldIndex == adIndex) {
                return oldAdView
            }
            oldAdView.removeFromParent()
        }

        // A config of another class returns null, after any old view has already been detached.
        val listConfig = config as? ScrollReloadAdConfig ?: return null

        val wrapper = getOrCreateWrapper(context, adPos, listConfig, adIndex, container)
        val adView = wrapper.getView()
        
        // 绑定监听器
        wrapper.setListener(object : AdView.AdViewListener {
            // A dismissed ad is swapped for the fallback MREC in the same container.
            override fun onAdDismissed() {
                adView.removeFromParent()
                showMrecAd(container, "song_list")?.apply {
                    applyCardPadding(container)
                    container.addView(this, MATCH_PARENT, WRAP_CONTENT)
                }
            }
        })

        AppLog.d("MERC_AD", "ListAdCardManager adView : $adView ")
        adView.setTag(adPos)
        adView.setTag(R.id.c0, adIndex)
        // A cached wrapper's view may still sit in another recycled container, and addView rejects
        // a child that already has a parent.
        adView.removeFromParent()
        container.addView(adView, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        
        // A reload-after-scroll wrapper that is already LOADED keeps its ad; any other wrapper
        // loads again on every show.
        if (!(listConfig.isReloadAfterScroll) || wrapper.state != MediumRectAdWrapper.State.LOADED) {
            wrapper.load()
        }
        return adView
    }

    private fun showOldNativeView(container: ViewGroup, adPos: String, adIndex: Int): View? {
        AppLog.d("MERC_AD", "ListAdCardManager showOldNativeView")
        return NativeAdViewFactory.showBannerAd(
            container.context,
            container,
            adPos,
            null,
            adIndex,
            false
        )
    }

    /**
     * One wrapper is kept per position and index. It holds the context and container from its
     * first creation, even when later calls pass another container.
     */
    private fun getOrCreateWrapper(
        context: Context,
        adPos: String,
        listConfig: ScrollReloadAdConfig,
        adIndex: Int,
        adContainer: ViewGroup
    ): MediumRectAdWrapper {
        val cacheKey = adPos
        val adIndexCache = cache[cacheKey]
        val cacheWrapper = adIndexCache?.get(adIndex)
        AppLog.d("MERC_AD", "ListAdCardManager showMediumRectView cache wrapper: $cacheWrapper")
        if (cacheWrapper != null) {
            return cacheWrapper
        }

        AppLog.d("MERC_AD", "ListAdCardManager showMediumRectView placementId: ${listConfig.trigger.getTriggerPlacementId(adIndex) ?: listConfig.placementId} listConfig.placementId: ${listConfig.placementId}")
        val wrapper = MediumRectAdWrapper(
            context,
            adPos,
            config = listConfig,
            adIndex = adIndex,
            parentContainer = adContainer
        )
        // The per-position SparseArray is created on first use.
        val indexCache = adIndexCache ?: SparseArray()
        indexCache.put(adIndex, wrapper)
        cache[cacheKey] = indexCache
        return wrapper
    }

    fun clearCache(adPos: String) {
        // Removes the position and clears its array, so the next show builds new wrappers.
        cache.remove(adPos)?.clear()
    }
}
