/*
 * A suspendable callable that finishes at once without doing any work.
 */
package com.music.player.feature.ads.impl.splash.controller

import app.core.AdSplashControllerV2

class AdSplashShowSecond(controller: AdSplashControllerV2?) {
    suspend operator fun invoke() = Unit
}
