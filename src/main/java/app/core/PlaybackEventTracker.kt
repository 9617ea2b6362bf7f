package app.core

/**
 * Reports play-state changes that a screen makes on the player (e.g. the video screen pausing when
 * it stops), with whether the user asked for it.
 */
object PlaybackEventTracker {

    @JvmStatic
    fun trackPlayState(byUser: Boolean, event: PlayStateEvent) {
        AppLog.logDebug("PlaybackEventTracker", "play state ${event.eventType}, by user: $byUser")
        EventReporter2.reportEvent(
            EventReporter2.mediaPlaybackEvent, event.eventType, if (byUser) "user" else "auto", 0L, "video_player"
        )
    }
}
