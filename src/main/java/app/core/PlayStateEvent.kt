package app.core

/** The play-state change a screen reports to PlaybackEventTracker. */
enum class PlayStateEvent(val eventType: String) {
    START("start"),
    STOP("stop")
}
