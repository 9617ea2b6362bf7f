/*
 * Per-position ad cache contract: listeners register by adPos, changes are reported with their
 * queue, and getCachedAd may return null.
 */
package app.core

import com.music.player.feature.ads.splash.cache.CacheChangeState

interface AdCache {
    fun addCacheListener(adPos: String, listener: CacheChangeListener)
    fun removeCacheListener(adPos: String, listener: CacheChangeListener)
    fun notifyCacheChanged(queue: PriceQueue<*>, state: CacheChangeState)
    fun <T> getCachedAd(adPos: String): T?
}
