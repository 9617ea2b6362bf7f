package app.core

/** Questions about the playback service's state asked by the notification builder. */
object PlaybackUtils {
    /** The personal radio is playing (the notification then shows its dislike button, PersonalFmUtils). */
    @JvmStatic
    fun isPlaybackActive(callbacks: PlaybackCallbacks): Boolean =
        callbacks.isPlaying() && PersonalFmUtils.isPersonalFm(callbacks)
}
