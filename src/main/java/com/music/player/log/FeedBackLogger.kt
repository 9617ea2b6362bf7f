/*
 * Sends "Feedback" analytics events: a star rating from the rating guide popup, and song-error
 * reports that carry the song's fields. A song-error report starts from buildReport, which sets
 * the shared action and content fields. The private send extension then runs the caller's block on
 * that same builder and sends the event.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder
import com.music.player.media.MediaWrapper

/**
 * Feedback Event
 */
object FeedBackLogger {

    fun reportRating(starCount: Int) {
        AnalyticsEvent.create()
            .setEventName("Feedback")
            .setAction("click_feedback")
            .put("position_source", "rating_guide_popup")
            .put("star_count", starCount)
            .send()
    }

    fun reportSongError(action: String, contentName: String, media: MediaWrapper) {
        buildReport(action, "song_error", contentName).send {
            // The name key takes baseName, while song_id takes displayName.
            put("name", media.baseName)
                .put("song_id", media.displayName) // 这里着重强调一下 是 displayName
                .put("artist", media.artistForDisplay)
                .put("album", media.albumForDisplay)
                .put("referrer_url", media.subtitleUrl)
        }
    }

    private fun buildReport(
        action: String,
        contentType: String,
        contentName: String
    ) = AnalyticsEvent()
        .setEventName("Feedback")
        .setAction(action)
        .put("content_type", contentType)
        .put("content_name", contentName)

    private fun EventBuilder.send(block: EventBuilder.() -> Unit) {
        // The block has to run before send(), or the fields it adds would miss the event that was
        // already sent.
        block(this)
        send()
    }
}
