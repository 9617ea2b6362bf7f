package app.core

/** Reports a pause that the app makes on its own account, with its reason. */
object PauseTracker {
    /** byUser: the pause makes way for something the user asked to play. */
    @JvmStatic
    fun recordPause(byUser: Boolean, reason: PauseReason) {
        WatchDogReporter.reportEvent(WatchDogReporter.PLAYBACK, "pause", reason.value, 0L, if (byUser) "user" else "app")
    }
}
