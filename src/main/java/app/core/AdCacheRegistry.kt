/*
 * Hands out one cache object per ad position, creating it on first request, and keeps weakly held
 * change listeners for each cache object. Adding or removing a listener goes through getCachedAd,
 * so either call can create the cache. notifyCacheChanged is given a cache object and tells each
 * of its listeners that has not been garbage-collected.
 */
package app.core

import com.music.player.feature.ads.splash.cache.CacheChangeState
import com.music.player.feature.ads.splash.cache.manager.SplashCacheManager
import java.lang.ref.WeakReference

class AdCacheRegistry : AdCache {
    private val listeners = mutableMapOf<PriceQueue<*>, MutableList<WeakReference<CacheChangeListener>>>()
    private val cacheByPos = HashMap<String, PriceQueue<*>>()

    /**
     * Only the position "launch_splash" gets a SplashCacheManager; every other position gets a
     * StubPool.
     */
    private fun createCache(adPos: String): PriceQueue<*> {
        return if ("launch_splash" == adPos) {
            SplashCacheManager()
        } else {
            StubPool()
        }
    }

    override fun <T> getCachedAd(adPos: String): T {
        var cacheManager = cacheByPos[adPos]
        if (null == cacheManager) {
            cacheManager = createCache(adPos)
        }

        cacheByPos[adPos] = cacheManager
        // This is an unchecked cast, so T must fit the type createCache chose for this position,
        // or a ClassCastException appears where the caller uses the result.
        return cacheManager as T
    }

    override fun addCacheListener(adPos: String, listener: CacheChangeListener) {
        val cacheManager = getCachedAd<PriceQueue<*>>(adPos)
        val cacheListeners = listeners[cacheManager] ?: mutableListOf()
        cacheListeners.add(WeakReference(listener))

        listeners[cacheManager] = cacheListeners
    }

    override fun removeCacheListener(adPos: String, listener: CacheChangeListener) {
        val cacheManager = getCachedAd<PriceQueue<*>>(adPos)
        val cacheListeners = listeners[cacheManager]
        if (cacheListeners.isNullOrEmpty()) return

        val iterator = cacheListeners.iterator()
        while (iterator.hasNext()) {
            val ref = iterator.next()
            // Matches by equals on the live referent and removes only the first match, so a
            // listener added twice needs two removals.
            if (ref.get() == listener) {
                iterator.remove()
                break
            }
        }

        listeners[cacheManager] = cacheListeners
    }

    override fun notifyCacheChanged(cacheManager: PriceQueue<*>, state: CacheChangeState) {
        // A listener may remove itself while it is told (ColdAdShowManager.showCachedAd): the loop walks a copy.
        val cacheListeners = listeners[cacheManager]?.toList() ?: return
        val iterator = cacheListeners.iterator()

        while (iterator.hasNext()) {
            val ref = iterator.next()
            val listener = ref.get() ?: continue
            listener.onCacheChanged(state)
        }
    }
}
