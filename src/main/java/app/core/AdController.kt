package app.core

import com.music.player.ads.config.UnionSongPlayingConfig
import java.util.concurrent.TimeUnit

/**
 * Base of the player's pause-ad models (PauseAdController drives it): a pause asks the model to
 * show its ad, a resume hides it and a release dismisses it. The base rule lets an ad show only
 * while the placement is enabled and the configured pause-ad interval has passed since the last one.
 */
abstract class AdController(private val config: UnionSongPlayingConfig) {

    /** What the model knows of its ad view: shown by a pause and not yet released. */
    class AdViewState {
        var isAdShowing: Boolean = false
            internal set
    }

    val adView = AdViewState()

    private var lastShownAt = 0L

    open fun canShowAd(): Boolean {
        if (!config.enabled) {
            return false
        }
        val interval = TimeUnit.SECONDS.toMillis(config.intervalToPauseAdInSeconds)
        return System.currentTimeMillis() - lastShownAt >= interval
    }

    abstract fun adShow()

    abstract fun hide()

    abstract fun dismissPauseAd()

    fun pause() {
        val allowed = canShowAd()
        adShow()
        if (allowed) {
            lastShownAt = System.currentTimeMillis()
            adView.isAdShowing = true
        }
    }

    fun resume() {
        hide()
    }

    fun release() {
        adView.isAdShowing = false
        dismissPauseAd()
    }
}
