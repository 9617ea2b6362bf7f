/*
 * Sends "Share" analytics events. buildEvent sets the name, action and position_source, and
 * reportShare adds type, url and every entry of the optional map before sending.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.ReportProperties

object ShareLogger {

    fun reportShare(
        action: String,
        positionSource: String?,
        shareType: String?,
        shareUrl: String?,
        properties: Map<String, Any?>?
    ) {
        sendReport(buildEvent("Share", action, positionSource)) {
            put("type", shareType)
            put("url", shareUrl)
            // A null map adds nothing beyond type and url.
            properties?.forEach { (key, value) ->
                put(key, value)
            }
        }
    }

    private fun buildEvent(
        eventName: String,
        action: String,
        positionSource: String?
    ): ReportProperties {
        return AnalyticsEvent()
            .setEventName(eventName)
            .setAction(action)
            .put("position_source", positionSource)
    }

    // Lets the caller add extra properties before the event is sent.
    private fun sendReport(properties: ReportProperties, block: ReportProperties.() -> Unit) {
        // Extras are applied before send so they are included in the event.
        properties.block()
        properties.send()
    }
}
