/*
 * Turns playback updates into calls on a MediaPlayListener: position changes call updateProgress
 * and state changes call updateStatus. Construction hands the bridge to the Registrar from
 * ComponentProvider2. register and unregister then attach and detach the single listener object
 * built in init with PlaybackProvider, so they are meant to be called in pairs.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider

class MediaPlayListenerBridge(private val mediaPlayListener: MediaPlayListener) {

    private lateinit var mOnSimplePlaybackUpdateListener: PlaybackListener5

    init {
        (ComponentProvider2.provide(MusicPlayerApplication.getContext()) as Registrar).register(
            this
        )
        mOnSimplePlaybackUpdateListener = object : PlaybackListener5() {
            override fun onPositionChanged(position: Long) {
                mediaPlayListener.run { updateProgress() }
            }

            override fun onStateChanged() {
                mediaPlayListener.run { updateStatus() }
            }
        }
    }
    fun register() {
        PlaybackProvider.registerPlaybackUpdates(mOnSimplePlaybackUpdateListener)
    }

    fun unregister() {
        PlaybackProvider.unregisterPlaybackUpdates(mOnSimplePlaybackUpdateListener)
    }

    interface Registrar {
        fun register(bridge: MediaPlayListenerBridge)
    }

}
