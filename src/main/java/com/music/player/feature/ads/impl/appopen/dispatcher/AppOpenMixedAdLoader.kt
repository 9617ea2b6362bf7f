/*
 * Loads the cold-start splash ads from several sources and relays their events to
 * playbackListener. loadAd acts on state: NONE starts innerLoad, LOADING does nothing, and LOADED
 * replays the loaded event. innerLoad builds an AppOpenAdWrapper2 for each eligible Admob or
 * DirectAdx source, keeps it in loaders and adds its price to the AdCenter slot. AdListener
 * callbacks update state and the per-source failure counts and remove prices from the slot.
 * onLoadFailed reports a failure only once every loader is idle.
 */
package com.music.player.feature.ads.impl.appopen.dispatcher

import android.content.Context
import android.os.Looper
import app.core.AdSourceConfig
import app.core.AppLog
import app.core.AppOpenAdWrapper2
import app.core.AppOpenDirectAd
import app.core.PlaybackListener2
import app.core.PlaybackState
import app.core.SplashAdConfig2
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import com.music.player.feature.ads.impl.appopen.source.AppOpenAdmobAd
import com.music.player.feature.ads.impl.appopen.utils.AdCommonUtils
import com.music.player.feature.ads.splash.AdCenter
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 启动时的广告加载
 */
object AppOpenMixedAdLoader {
    private const val TAGS = "AppOpenMixedAdLoader"

    private const val SHOW_AD_SCENE = "launch_splash"

    private const val SHOW_AD_POSITION = "cold_start"

    private const val AD_STATE_NONE = 0

    private const val AD_STATE_LOADING = 1

    private const val AD_STATE_LOADED = 2

    /**
     * Copy-on-write, so the loops in removeLoadStatus and onLoadFailed can iterate while another
     * thread adds wrappers.
     */
    private val loaders = CopyOnWriteArrayList<PlaybackState>()

    /**
     * NONE changes to LOADING once innerLoad starts at least one source, and to LOADED on any
     * loaded callback. It returns to NONE on close, on a show failure, or when every loader failed.
     */
    private var state = AD_STATE_NONE

    private var playbackListener: PlaybackListener2? = null

    private fun innerLoad(context: Context, adPos: String, adsSplashConfig: SplashAdConfig2) {
        var hasConfig = false
        // Drops the wrappers from the previous attempt before a new load.
        loaders.clear()

        loop@ for (sourceConfig in adsSplashConfig.coldStart?.getSourceConfigs().orEmpty()) {
            AppLog.logDebug(TAGS, "sourceConfig = $sourceConfig")
            // Sources are skipped when the unit id is empty, the type is not interstitial, or the
            // name is unknown. Admob also needs shouldShow.
            if (sourceConfig.adUnitId.isNullOrEmpty()) continue
            val currentSource = sourceConfig.sourceName
            when (currentSource) {
                AdSource.Admob.sourceName -> {
                    if (sourceConfig.adType != AdType.Interstitial.typeValue) continue@loop
                    if (!AdCommonUtils.shouldShow(AdSource.Admob, adsSplashConfig)) continue@loop
                    // Admob wrappers are built on the main thread; off the main thread the work is
                    // posted to Dispatchers.Main, so hasConfig becomes true before that wrapper
                    // reaches loaders.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        val appOpenAdAppOpenAd = AppOpenAdmobAd(context, sourceConfig)
                        val wrapper = AppOpenAdWrapper2(
                            adPos,
                            sourceConfig,
                            appOpenAdAppOpenAd,
                            sourceConfig.isBackupAd
                        )
                        wrapper.setListener(
                            AdListener(
                                AdSource.Admob, sourceConfig
                            )
                        )
                        wrapper.loadAd()
                        loaders.add(wrapper)
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            val appOpenAdAppOpenAd = AppOpenAdmobAd(context, sourceConfig)
                            val wrapper = AppOpenAdWrapper2(
                                adPos,
                                sourceConfig,
                                appOpenAdAppOpenAd,
                                sourceConfig.isBackupAd
                            )
                            wrapper.setListener(
                                AdListener(
                                    AdSource.Admob, sourceConfig
                                )
                            )
                            wrapper.loadAd()
                            loaders.add(wrapper)
                        }

                    }
                }

                AdSource.DirectAdx.sourceName -> {
                    if (sourceConfig.adType != AdType.Interstitial.typeValue) continue@loop
                    val appOpenAdAppOpenAd = AppOpenDirectAd(context, sourceConfig)
                    val wrapper = AppOpenAdWrapper2(
                        adPos,
                        sourceConfig,
                        appOpenAdAppOpenAd,
                        sourceConfig.isBackupAd
                    )
                    wrapper.setListener(
                        AdListener(
                            AdSource.DirectAdx, sourceConfig
                        )
                    )
                    wrapper.loadAd()
                    loaders.add(wrapper)
                }

                else -> continue@loop
            }
            // Reached only by sources that passed every skip check.
            hasConfig = true
        }
        if (hasConfig) {
            // Each loader's price goes into the slot on the main thread; removeLoadStatus takes
            // prices out again.
            CoroutineScope(Dispatchers.Main).launch {
                for (loader in loaders) {
                    AdCenter.getAdSlot(
                        SHOW_AD_POSITION,
                        SHOW_AD_SCENE
                    ).add(loader.getSourceConfig().price)
                }
            }
        }
        // If every source was skipped, the state stays NONE, so the next loadAd tries again.
        state = if (hasConfig) AD_STATE_LOADING else AD_STATE_NONE

    }

    /**
     * 加载冷启动的时候需要的广告
     *
     * @param context 上下文
     * @param adPos   广告位ID
     * @param adsSplashConfig 广告配置
     */
    @Synchronized
    fun loadAd(context: Context, adPos: String, adsSplashConfig: SplashAdConfig2) {
        AppLog.logDebug(TAGS, "state --------> $state")
        when (state) {
            AD_STATE_NONE -> {
                innerLoad(context, adPos, adsSplashConfig)
            }

            // While loading, the listener is told by the loaded callback instead.
            AD_STATE_LOADING -> {

            }

            AD_STATE_LOADED -> {
                // Replays the loaded event for an ad that is already loaded.
                playbackListener?.onAdLoaded()
            }
        }
    }

    /**
     * One listener per source; it changes the shared state and failure counts of the enclosing
     * object.
     */
    class AdListener(private val currentAdSource: AdSource, private val config: AdSourceConfig) :
        PlaybackListener2 {

        override fun onAdImpression() {
            AppLog.logDebug(TAGS, "onAdImpression $currentAdSource")
            playbackListener?.onAdImpression()

            // A shown ad resets the source's failure count; onAdFailedToLoad increments it by one.
            AdCommonUtils.setSourceCount(currentAdSource, 0)
        }

        override fun onAdOpened() {
            AppLog.logDebug(TAGS, "onAdOpened $currentAdSource")
            playbackListener?.onAdOpened()
        }

        override fun onAdClosed() {
            state = AD_STATE_NONE
            AppLog.logDebug(TAGS, "onAdClosed $currentAdSource")
            playbackListener?.onAdClosed()

        }

        override fun onAdLoaded() {
            state = AD_STATE_LOADED
            AppLog.logDebug(TAGS, "onAdLoaded $currentAdSource")
            removeLoadStatus()
            // A backup ad still sets LOADED but does not notify the listener.
            if (!config.isBackupAd) {
                playbackListener?.onAdLoaded()
            }
        }

        override fun onAdFailedToLoad(errCode: Int, errMsg: String?) {
            AppLog.logDebug(TAGS, "onAdFailedToLoad $currentAdSource  errorCode: $errCode")
            removeLoadStatus()
            onLoadFailed(errCode, errMsg)
            val sourceCount = AdCommonUtils.getSourceCount(currentAdSource)
            // Each failed load adds one to this source's count; onAdImpression sets it back to 0.
            AdCommonUtils.setSourceCount(currentAdSource, sourceCount + 1)
        }

        override fun onAdFailedToShow(errCode: Int, errMsg: String?) {
            state = AD_STATE_NONE
            AppLog.logDebug(TAGS, "onAdFailedToShow $currentAdSource")
            playbackListener?.onAdFailedToShow(errCode, errMsg)
        }

        private fun removeLoadStatus() {
            CoroutineScope(Dispatchers.Main).launch {
                for (loader in loaders) {
                    // Prices of loaders that are ready or idle leave the slot; loaders still
                    // loading keep theirs.
                    if (loader.isReady() || loader.isIdle()) {
                        AdCenter.getAdSlot(
                            SHOW_AD_POSITION,
                            SHOW_AD_SCENE
                        ).remove(loader.getSourceConfig().price)
                    }
                }
            }
        }
    }

    /**
     * Returns at the first loader that is not idle. For example, with two loaders and one still
     * loading, nothing is reported; when the second also fails, both are idle, so the state goes
     * to NONE and the failure is reported. An empty list reports at once.
     */
    private fun onLoadFailed(errCode: Int, msg: String?) {
        for (loader in loaders) {
            if (!loader.isIdle()) {
                return
            }
        }
        state = AD_STATE_NONE
        AdCenter.logFailure("cold ad failed to load, errCode = $errCode, errMsg = $msg")
        playbackListener?.onAdFailedToLoad(errCode, msg)
    }
}
