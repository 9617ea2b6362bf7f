/*
 * Suspends the calling coroutine for a fixed number of milliseconds before returning.
 */
package com.music.player.feature.ads.impl.splash.controller

import app.core.AdSplashControllerV2
import kotlinx.coroutines.delay

class PreloadHotStartDelay(private val delayTimeMillis: Long, controller: AdSplashControllerV2?) {

    suspend operator fun invoke() {
        // Zero or negative values return at once, so 0 means no wait.
        if (delayTimeMillis > 0L) {
            delay(delayTimeMillis)
        }
    }
}
