/*
 * Sends "Search" analytics events. Each report method starts from buildReport, which sets the
 * event name, action, query, query_from, search_from and position_source. sendReport then runs a
 * caller block to add extra properties and sends the event. The two predicates classify queryFrom
 * strings. reportMatchedResource sends a separate action, and only when PlayedMediaTracker returns
 * a non-empty query for the media.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.PlayedMediaTracker
import app.core.ReportProperties
import com.music.player.media.MediaWrapper

object SearchLogger {

    /**
     * The comparisons put the literal first, so a null queryFrom is simply neither manual nor
     * realtime.
     */
    fun isManualSearch(queryFrom: String?): Boolean {
        return "manual" == queryFrom || "paste_search_manual" == queryFrom
    }

    fun isRealtimeSearch(queryFrom: String?): Boolean {
        return "realtime" == queryFrom || "paste_search" == queryFrom
    }

    fun report(
        action: String,
        query: String? = null,
        queryFrom: String? = null,
        searchFrom: String,
        positionSource: String? = null
    ) {
        // The empty block sends only the base properties.
        sendReport(buildReport(action, query, queryFrom, searchFrom, positionSource)) { }
    }

    fun reportWithPosition(
        action: String,
        query: String?,
        queryFrom: String?,
        searchFrom: String,
        positionSource: String? = null,
        position: Int?
    ) {
        sendReport(buildReport(action, query, queryFrom, searchFrom, positionSource)) {
            put("position", position)
        }
    }

    fun reportWithType(
        action: String,
        query: String?,
        queryFrom: String?,
        searchFrom: String,
        positionSource: String? = null,
        position: Int?,
        type: String
    ) {
        sendReport(buildReport(action, query, queryFrom, searchFrom, positionSource)) {
            put("position", position)
            put("type", type)
        }
    }

    fun reportError(
        action: String,
        query: String?,
        queryFrom: String?,
        searchFrom: String,
        positionSource: String?,
        error: String
    ) {
        sendReport(buildReport(action, query, queryFrom, searchFrom, positionSource)) {
            put("error", error)
        }
    }

    fun reportMatchedResource(media: MediaWrapper) {
        val query = PlayedMediaTracker.takeMatchingRecent(media)
        // A null or empty query means no match was returned, and then no event is sent.
        if (query != null && query.isNotEmpty()) {
            AnalyticsEvent()
                .setEventName("Search")
                .setAction("match_to_exist_resource")
                .put("query", query)
                .put("artist", media.artistForDisplay)
                .put("name", media.baseName)
                .send()
        }
    }

    private fun buildReport(
        action: String,
        query: String?,
        queryFrom: String?,
        searchFrom: String,
        positionSource: String?
    ): ReportProperties {
        return AnalyticsEvent()
            .setEventName("Search")
            .setAction(action)
            .put("query", query)
            .put("query_from", queryFrom)
            .put("search_from", searchFrom)
            .put("position_source", positionSource)
    }

    // Lets the caller add extra properties before the event is sent.
    private fun sendReport(properties: ReportProperties, block: ReportProperties.() -> Unit) {
        // The block must run before send so that its extra properties are part of the sent event.
        properties.block()
        properties.send()
    }
}
