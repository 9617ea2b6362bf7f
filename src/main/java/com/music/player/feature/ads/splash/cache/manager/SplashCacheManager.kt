/*
 * Keeps loaded splash ads in a list ordered by price, highest first, then by load time, oldest
 * first, so the head is the next ad to hand out. Every public query or insert first drops expired
 * ads. That pass stops the periodic watchdog when the list is empty and starts it otherwise.
 * Inserts re-sort the list, then evict down to the configured maximum, and each add or removal is
 * reported to AdCenter.
 */
package com.music.player.feature.ads.splash.cache.manager

import app.core.AdsSplashConfig
import app.core.AppLog
import app.core.BaseSplashAd
import app.core.PeriodicCacheRefresher
import app.core.PriceQueue
import app.core.RunnableTask
import com.music.player.ads.config.AdConfigManager
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.cache.CacheChangeState

class SplashCacheManager : PriceQueue<BaseSplashAd> {

    companion object {
        private const val TAG = "SplashCacheManager"

        /**
         * Example: prices 2.0 and 5.0 put the 5.0 ad first, and two 3.0 ads with load times 10 and
         * 20 keep the time-10 ad first.
         */
        private fun compareAds(a: BaseSplashAd, b: BaseSplashAd): Int {
            return if (a.price != b.price) {
                b.price.compareTo(a.price) // Giá cao hơn đứng trước
            } else {
                a.loadTime.compareTo(b.loadTime) // Thời gian cũ hơn đứng trước
            }
        }
    }

    /**
     * Built on first access, which is the first removeExpired call; the check interval is read
     * from config only then.
     */
    private val watchDog: RunnableTask by lazy {
        PeriodicCacheRefresher(
            fetchSplashConfig().cacheWatchDogCheckInterval, this
        )
    }

    private val ads: MutableList<BaseSplashAd> = mutableListOf()


    /**
     * Only the head needs checking, since it has the highest price: with prices 4.0 and 2.0, a
     * threshold of 3.0 returns the 4.0 ad, while 5.0 returns null.
     */
    private fun peekAdAbove(priceThreshold: Double): BaseSplashAd? {
        if (ads.isEmpty()) return null
        val adInfo = peekAd()

        return if (adInfo != null && adInfo.price >= priceThreshold) {
            adInfo
        } else {
            null
        }
    }

    private fun peekAd(): BaseSplashAd? {
        AppLog.d(TAG, "get------> size: ${ads.size}")
        return if (ads.isNotEmpty()) ads[0] else null
    }

    /**
     * Picks the ad to evict: the last (lowest-priced) one, or the earliest loaded
     * among the ads with that same price.
     *
     * @return the ad to remove
     */
    private fun findEvictionCandidate(): BaseSplashAd {
        // Starts from the tail, the lowest price, then takes the oldest ad with that price: for 5,
        // 3 (time 10), 3 (time 20) it swaps the time-20 tail for the time-10 ad.
        var worst = ads[ads.size - 1] // lowest price
        for (item in ads) {
            if (worst.price == item.price) {
                // same price but older => more likely evicted
                if (item.loadTime < worst.loadTime) worst = item
            }
        }
        return worst
    }

    override fun hasAd(): Boolean {
        AppLog.d(TAG, "isAdExist------>")
        removeExpired()
        return peekAd() != null
    }


    override fun hasAdAbove(price: Double): Boolean {
        AppLog.d(TAG, "isAdExist price=$price------>")
        removeExpired()
        return peekAdAbove(price) != null
    }

    override fun removeExpired() {
        AppLog.d(TAG, "removeExpireCache------>")
        if (ads.size == 0) {
            watchDog.stop()
            return
        }
        if (!watchDog.isRunning()) watchDog.run()
        var removed = false
        val iterator = ads.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.isExpired) {
                iterator.remove()
                removed = true
            }
        }
        if (removed) {
            // Notify cache change
            AdCenter.notifyCacheChanged(this, CacheChangeState.REMOVE)
        }
    }

    override fun add(ad: BaseSplashAd) {
        removeExpired()
        ads.add(ad)

        sortAds()
        // Each eviction goes through removeAd, so listeners get REMOVE events before the single
        // ADD, and the new ad can itself be the one evicted.
        while (ads.size > getMaxSize()) {
            removeAd(findEvictionCandidate())
        }

        AppLog.d(TAG, "add------> size: ${ads.size}")
        AdCenter.notifyCacheChanged(this, CacheChangeState.ADD)
    }

    override fun getAndRemove(): BaseSplashAd? {
        AppLog.d(TAG, "getAndRemove------>")
        removeExpired()

        val loadedAd = peekAd()
        if (loadedAd != null) {
            removeAd(loadedAd)
        }
        return loadedAd
    }

    fun removeAd(ad: BaseSplashAd): Boolean {
        AppLog.d(TAG, "remove------>")
        val removed = ads.remove(ad)
        if (removed) {
            AdCenter.notifyCacheChanged(
                this, CacheChangeState.REMOVE
            )
        }

        return removed
    }

    private fun fetchSplashConfig() =
        AdConfigManager.getInstance().getAdConfigByAdPos("launch_splash") as AdsSplashConfig

    /**
     * Falls back to 3 when the configured size is zero or negative.
     */
    fun getMaxSize() = if (fetchSplashConfig().maxCacheSize <= 0) 3
    else fetchSplashConfig().maxCacheSize

    private fun sortAds() {
        ads.sortWith { a, b -> compareAds(a, b) }
    }
}
