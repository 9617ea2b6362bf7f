/*
 * A single app-wide entry point for splash ads, built as a Kotlin object. It implements five
 * interfaces and passes each call straight to one helper, so caching, show managers, loading,
 * load-failure listeners and slot lookups each live in a separate object. No helper exists until
 * its first use, and the loader helper is built with AdCenter itself. Apart from the Context swap
 * in loadSplashAd and the null check in getCacheManager, this object adds no logic of its own.
 */
package com.music.player.feature.ads.splash

import android.content.Context
import app.core.AdCache
import app.core.AdCacheRegistry
import app.core.AdListenerManager
import app.core.AdProvider2
import app.core.AdRegistry
import app.core.AdShowFactory
import app.core.AdSlot
import app.core.CacheChangeListener
import app.core.PriceQueue
import app.core.SplashAdLoader
import app.core.SplashAdLoader2
import app.core.StateListener2
import app.core.StringListener
import com.music.player.feature.ads.splash.cache.CacheChangeState
import com.music.player.feature.ads.splash.loader.AdRequest2
import com.music.player.feature.ads.splash.show.BaseAdShowManager
import com.music.player.feature.ads.splash.show.helper.ShowHelper

object AdCenter : AdCache, AdShowFactory, StateListener2, SplashAdLoader2, AdProvider2 {

    /**
     * Each helper is built on first access through lazy, which synchronizes that first
     * initialization by default.
     */
    private val cacheHelper: AdCache by lazy { AdCacheRegistry() }
    private val showHelper: AdShowFactory by lazy { ShowHelper() }
    /**
     * Takes AdCenter itself as its argument, so it can only be built once this object exists.
     */
    private val loaderHelper: SplashAdLoader2 by lazy { SplashAdLoader(AdCenter) }
    private val adLoadFailHelper: StateListener2 by lazy { AdListenerManager() }
    private val loadStatusHelper: AdProvider2 by lazy { AdRegistry() }

    override fun createShowManager(context: Context, adPos: String, adScene: String): BaseAdShowManager {
        return showHelper.createShowManager(context, adPos, adScene)
    }

    override fun getAdSlot(adPos: String, adScene: String): AdSlot {
        return loadStatusHelper.getAdSlot(adPos, adScene)
    }

    override fun canShow(adPos: String, adScene: String): Boolean {
        return showHelper.canShow(adPos, adScene)
    }

    override fun addLoadFailListener(listener: StringListener) {
        adLoadFailHelper.addLoadFailListener(listener)
    }

    override fun removeLoadFailListener(listener: StringListener) {
        adLoadFailHelper.removeLoadFailListener(listener)
    }

    override fun notifyLoadFailed(errMsg: String) {
        adLoadFailHelper.notifyLoadFailed(errMsg)
    }

    override fun loadSplashAd(context: Context, adRequest: AdRequest2) {
        // The loader receives only the application context, never the caller's Activity or other
        // short-lived context.
        loaderHelper.loadSplashAd(context.applicationContext, adRequest)
    }

    override fun <T> getCachedAd(adPos: String): T? {
        return cacheHelper.getCachedAd(adPos)
    }

    // The names other callers use for the functions above.
    fun splashPresenter(context: Context, adPos: String, adScene: String) = createShowManager(context, adPos, adScene)

    /**
     * Despite the name, this returns a show manager from createShowManager and starts no load.
     */
    fun loadAd(context: Context, adPos: String, adScene: String) = createShowManager(context, adPos, adScene)

    /**
     * Goes through loadSplashAd, so the application context swap applies here too.
     */
    fun preload(context: Context, request: AdRequest2) = loadSplashAd(context, request)

    fun isShowing(adPos: String, adScene: String) = canShow(adPos, adScene)

    fun addStateListener(listener: StringListener) = addLoadFailListener(listener)

    fun removeStateListener(listener: StringListener) = removeLoadFailListener(listener)

    fun logFailure(errMsg: String) = notifyLoadFailed(errMsg)

    /**
     * May return null; getCacheManager is the variant that throws instead.
     */
    fun get(adPos: String): Any? = getCachedAd<Any>(adPos)

    /**
     * The !! throws NullPointerException when nothing is cached for adPos, so call it only for a
     * position known to have a cache.
     */
    fun <T> getCacheManager(adPos: String): T = getCachedAd<T>(adPos)!!

    override fun addCacheListener(adPos: String, listener: CacheChangeListener) {
        cacheHelper.addCacheListener(adPos, listener)
    }

    override fun removeCacheListener(adPos: String, listener: CacheChangeListener) {
        cacheHelper.removeCacheListener(adPos, listener)
    }

    override fun notifyCacheChanged(
        cacheManager: PriceQueue<*>, state: CacheChangeState
    ) {
        cacheHelper.notifyCacheChanged(cacheManager, state)
    }

}
