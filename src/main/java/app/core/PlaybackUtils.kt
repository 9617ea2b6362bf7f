package app.core

/** Questions about the playback service's state asked by the notification builder. */
object PlaybackUtils {
    /** Playback is active while the service is playing a media of its list. */
    @JvmStatic
    fun isPlaybackActive(callbacks: PlaybackCallbacks): Boolean =
        callbacks.isPlaying() && callbacks.getCurrentIndex() >= 0
}
