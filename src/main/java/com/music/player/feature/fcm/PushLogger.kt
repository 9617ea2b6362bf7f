/*
 * Builds and sends "Push" analytics events for push notifications. Every public report method goes
 * through buildReport, which sets the event name and action, sends the campaign id wrapped in
 * slashes, and copies content_type and report_meta either from an app-scheme action's query
 * parameters or from the intent extras. Each public method then adds its own params and calls
 * send. The object keeps no state, so the methods can be called in any order.
 */
package com.music.player.feature.fcm

import android.content.Intent
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.EventBuilder
import app.core.PushPayload
import app.core.SchemeUtils
import java.util.Locale

object PushLogger {

    /** Adds the entries of a report_meta JSON object as params; nothing when it is not JSON. */
    private fun EventBuilder.putReportMeta(meta: String): EventBuilder {
        // A report_meta value that is not a JSON object is reported through AppLog and the builder
        // is returned unchanged; keys whose value is JSON null are skipped.
        try {
            val json = org.json.JSONObject(meta)
            json.keys().forEach { if (!json.isNull(it)) put(it, json.get(it)) }
        } catch (e: org.json.JSONException) {
            AppLog.reportCaught(e)
        }
        return this
    }

    private fun buildReport(
        action: String,
        campaignId: String,
        intent: Intent?,
        schemeAction: String?,
    ): EventBuilder {
        // The campaign id is framed by slashes, so a campaign id of abc is sent as "/abc/".
        val event = AnalyticsEvent()
            .setEventName("Push")
            .setEventAction(action)
            .put("action", action)
            .put("push_campaign_id", "/$campaignId/")

        // Scheme actions carry the report fields as query parameters, otherwise they come from the intent extras
        if (SchemeUtils.isAppScheme(schemeAction)) {
            SchemeUtils.getQueryParameter(schemeAction, "content_type")?.let {
                // Lowercasing with Locale.ENGLISH keeps the value independent of the device
                // locale, so "V4_SONG" is always sent as "v4_song".
                event.put("content_type", it.lowercase(Locale.ENGLISH))
            }
            SchemeUtils.getQueryParameter(schemeAction, "report_meta")?.let {
                event.putReportMeta(it)
            }
        } else {
            with(intent?.extras) {
                // When extras are null or empty, nothing is copied and a RuntimeException is
                // reported with the tag "other", but the event is still returned and sent by the
                // caller.
                if (this != null && this.isEmpty.not()) {
                    this["content_type"]?.let {
                        event.put("content_type", it.toString().lowercase(Locale.ENGLISH))
                    }
                    this["report_meta"]?.let {
                        event.putReportMeta(it.toString())
                    }
                } else {
                    AppLog.reportCaughtWithTag(RuntimeException("push intent has no extra!"), "other")
                }
            }
        }

        return event
    }

    fun reportFilter(action: String, campaignId: String, intent: Intent?, schemeAction: String?, reason: String?) {
        // Nothing is sent at all when the reason is null or blank, so only real filter outcomes
        // are logged.
        if (reason.isNullOrBlank()) return

        buildReport(action, campaignId, intent, schemeAction)
            .put("reason", reason)
            .send()
    }

    fun report(action: String, campaignId: String, intent: Intent?, schemeAction: String?) {
        buildReport(action, campaignId, intent, schemeAction).send()
    }

    fun reportWithSource(
        action: String,
        campaignId: String,
        intent: Intent?,
        schemeAction: String?,
        contentSource: String?,
    ) {
        buildReport(action, campaignId, intent, schemeAction)
            .put("content_source", contentSource)
            .send()
    }

    fun reportWithDetails(
        action: String,
        campaignId: String,
        intent: Intent?,
        schemeAction: String?,
        contentSource: String?,
        name: String?,
        contentUrl: String?,
    ) {
        buildReport(action, campaignId, intent, schemeAction)
            .put("content_source", contentSource)
            .put("content_url", contentUrl)
            .put("name", name)
            .send()
    }

    fun reportArrive(
        action: String,
        campaignId: String,
        intent: Intent?,
        schemeAction: String?,
        receiveState: String?,
    ) {
        buildReport(action, campaignId, intent, schemeAction)
            .put("receive_state", receiveState)
            .send()
    }

    /**
     * The campaign id, intent and scheme action all come from the payload; reason and
     * content_source (set to id) are added only when reason is non-null, so id is not sent
     * otherwise.
     */
    fun reportStrategyExecute(action: String, payload: PushPayload, id: String, reason: String? = null) {
        buildReport(
            action,
            payload.campaignId,
            payload.extraData?.intent,
            payload.extraData?.action
        ).apply {
            reason?.let {
                put("reason", it)
                put("content_source", id)
            }
        }
            .send()
    }
}
