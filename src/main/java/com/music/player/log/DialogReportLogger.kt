/*
 * Builds and sends dialog events with the shared position, operation and type keys. Only the
 * delete exposure is exposed, as an "Exposure" event.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder

object DialogReportLogger {
    private fun createReport(
        eventName: String,
        action: String,
        positionSource: String?,
        operationSource: String?,
        type: String?
    ): EventBuilder {
        return AnalyticsEvent()
            .setEventName(eventName)
            .setAction(action)
            .put("position_source", positionSource)
            .put("operation_source", operationSource)
            .put("type", type)
    }

    /**
     * The block runs before send, so any keys it adds are included in the event.
     */
    private fun EventBuilder.sendWithBlock(block: EventBuilder.() -> Unit) {
        block.invoke(this)
        send()
    }

    fun reportDeleteExposure(
        action: String,
        positionSource: String?,
        operationSource: String?,
        type: String?
    ) {
        // An empty block sends only the keys set by createReport.
        createReport("Exposure", action, positionSource, operationSource, type)
            .sendWithBlock { }
    }
}
