/*
 * Callback that receives the CacheChangeState passed when a cache change is reported.
 */
package app.core

import com.music.player.feature.ads.splash.cache.CacheChangeState

interface CacheChangeListener {
    fun onCacheChanged(state: CacheChangeState)
}
