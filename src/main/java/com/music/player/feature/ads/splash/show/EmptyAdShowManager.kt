package com.music.player.feature.ads.splash.show

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.core.LaunchInfo
import app.core.LoadedAd
import app.core.PriceQueue

class EmptyAdShowManager(
    cacheManager: PriceQueue<LoadedAd>,
    context: Context,
    adPos: String,
    adScene: String
) :
    BaseAdShowManager(
        cacheManager,
        context,
        adPos,
        adScene
    ) {

    /**
     * Reading lifecycle throws, so nothing can observe this manager's lifecycle.
     */
    override val lifecycle: Lifecycle
        get() {
            throw IllegalStateException("Not yet implemented")
        }

    /**
     * Always throws IllegalStateException instead of returning a result.
     */
    override fun showAd(param: LaunchInfo): Boolean {
        throw IllegalStateException("Not yet implemented")
    }
}
