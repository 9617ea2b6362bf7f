package app.core

import com.music.player.feature.ads.splash.loader.AdRequest2

/**
 * Decides which sources of an app-open waterfall are worth requesting: a source is skipped while
 * the cache already holds a live ad priced at least as high as the source would bring.
 */
class AppOpenShowPolicy(private val cache: PriceQueue<LoadedAd>, private val request: AdRequest2) {

    fun shouldRequest(source: AdSourceConfig): Boolean {
        val request = !cache.hasAdAbove(source.price)
        AppLog.logDebug("AppOpenShowPolicy", "${this.request.adPos}: ${source.placementId} price=${source.price} request=$request")
        return request
    }
}
