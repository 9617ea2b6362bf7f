package app.core

/**
 * A page that shows the player's state (the web media handler): MediaPlayListenerBridge calls it
 * on every position tick and when playback stops.
 */
interface MediaPlayListener {
    fun updateProgress()

    fun updateStatus()
}
