/*
 * Creates a new Handler on every call, bound to the main looper, so work posted to it runs on the
 * main thread.
 */
package com.music.player.feature.ads.newly.interstitial

import android.os.Handler
import android.os.Looper
import app.core.NoArgFunction

internal object InterstitialHandlerProvider : NoArgFunction<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
