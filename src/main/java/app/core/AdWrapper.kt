package app.core

import android.view.View
import com.music.player.feature.ads.adview.AdView

/**
 * A medium-rectangle ad slot (a network ad or the player guide's image): it loads, shows into
 * [getView] and reports to a listener.
 */
interface AdWrapper {
    fun getView(): View
    fun load()
    fun show()
    fun isLoading(): Boolean
    fun isFailed(): Boolean
    fun setSongPlayedCount(count: Int)
    fun setListener(listener: AdView.AdViewListener?)

    /** Whether show() would show something now: not when loading failed. */
    fun canShow(): Boolean = !isFailed()

    /** Told when the slot's visibility changes; slots that do not care keep this. */
    fun onVisibilityChanged(visibility: Int) {}

    fun setAdListener(listener: AdView.AdViewListener?) = setListener(listener)
}
