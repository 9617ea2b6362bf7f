/*
 * Sends cloud drive analytics. reportAction builds one "Cloud" event with the action and whichever
 * optional fields the caller passes. reportStorage and reportScreen instead record a screen view,
 * with counts and the position source, through the tracker from SensorAnalyticsTracker.
 */
package app.core

object CloudReporter {
    var enabled = false

    fun reportAction(
        action: String?,
        positionSource: String? = null,
        operationSource: String? = null,
        songsCount: Int? = null,
        filterCount: Int? = null,
        error: String? = null
    ) {
        // A null action drops the whole event, even when other fields are set.
        if (action == null) {
            return
        }
        // Null optional values are handed to put unchanged; how they appear in the event is
        // decided by AnalyticsEvent.
        AnalyticsEvent().setEventName("Cloud")
            .setAction(action)
            .put("position_source", positionSource)
            .put("operation_source", operationSource)
            .put("songs_count", songsCount)
            .put("filtered_count", filterCount)
            .put("error", error)
            .send()
    }

    fun reportStorage(
        playlistCount: Int,
        offlineMusicCount: Int,
        cloudLpSongsCount: Int,
        cloudNonLpSongsCount: Int,
        cloudUsedStorage: Float,
        cloudStorage: Float,
        positionSource: String?
    ) {
        val tracker = SensorAnalyticsTracker.getTracker()
        val event = AnalyticsEvent()
        event.put("playlist_count", playlistCount)
        event.put("offline_music_count", offlineMusicCount)
        event.put("cloud_lp_songs_count", cloudLpSongsCount)
        event.put("cloud_non_lp_songs_count", cloudNonLpSongsCount)
        event.put("cloud_used_storage", cloudUsedStorage)
        event.put("cloud_storage", cloudStorage)
        event.put("position_source", positionSource)
        // The screen path is fixed to /cloud_drive/ here; only reportScreen lets the caller choose
        // it.
        tracker.trackScreen("/cloud_drive/", event)
    }

    fun reportScreen(screen: String, playlistCount: Int, positionSource: String?) {
        val tracker = SensorAnalyticsTracker.getTracker()
        val event = AnalyticsEvent()
        event.put("playlist_count", playlistCount)
        event.put("position_source", positionSource)
        tracker.trackScreen(screen, event)
    }
}
