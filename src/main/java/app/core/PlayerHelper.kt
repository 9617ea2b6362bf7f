package app.core

import com.alvatix.exoplayer.impl.AspectRatio
import com.alvatix.exoplayer.impl.BasePlayerView

/**
 * Connects one video screen's player view to the playback service's player: bind makes the view
 * the service's player view, setAspectRatio changes how the video fills it, release detaches the
 * view again (only while it is still the service's view).
 */
class PlayerHelper(private val controller: PlaybackController2?) {

    private var playerView: BasePlayerView? = null

    fun bind(view: BasePlayerView) {
        playerView = view
        controller?.setPlayerView(view)
    }

    fun setAspectRatio(ratio: AspectRatio) {
        playerView?.setAspectRatioMode(ratio)
    }

    fun release() {
        val view = playerView ?: return
        if (controller != null && controller.playerView === view) {
            controller.setPlayerView(null)
        }
        playerView = null
    }
}
