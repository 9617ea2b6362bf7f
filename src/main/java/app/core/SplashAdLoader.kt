/*
 * Sends each splash ad request to one loader per ad position. A position's loader is created on
 * its first request and reused after that.
 */
package app.core

import android.content.Context
import com.music.player.feature.ads.splash.loader.AdRequest2

class SplashAdLoader(private val cacheHelper: AdCache) : SplashAdLoader2 {

    private val loaders = mutableMapOf<String, SplashLoader>()

    override fun loadSplashAd(context: Context, request: AdRequest2) {
        getOrCreateLoader(request.adPos).load(context, request)
    }

    private fun getOrCreateLoader(adPos: String): SplashLoader {
        return loaders.getOrPut(adPos) { createLoader(adPos) }
    }

    private fun createLoader(adPos: String): SplashLoader {
        // Only launch_splash gets AppOpenAdLoader2, fed with the cached price queue for that
        // position. If the cache returns null, the !! throws. Every other position gets a
        // PlaceholderAdLoader.
        return if ("launch_splash" == adPos) {
            AppOpenAdLoader2(cacheHelper.getCachedAd<PriceQueue<LoadedAd>>(adPos)!!)
        } else PlaceholderAdLoader(adPos)
    }
}
