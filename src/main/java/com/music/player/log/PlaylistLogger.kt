/*
 * Builds and sends analytics events named "Playlist". Every public method goes through
 * buildReport, which fills the shared playlist fields and meta, and then through sendReport, which
 * runs the caller's block to add method-specific fields before calling send. The public methods
 * differ only in the extra fields they attach and the defaults they pass for id, name and type.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder
import com.music.player.feature.fcm.PushContentType
import com.music.player.feature.scan.ScanUtils

/**
 * Tracks analytics events for playlists
 */
object PlaylistLogger {
    /**
     * playlistType cannot be null, so each caller passes one; report and the defaulted overloads
     * use "normal". putMeta is applied last, after the optional duration_error_count.
     */
    private fun buildReport(
        action: String,
        positionSource: String?,
        playlistId: String?,
        playlistName: String?,
        playlistCount: Int?,
        playlistType: String,
        reportMeta: String?,
    ): EventBuilder {
        val context = AnalyticsEvent()
            .setEventName("Playlist")
            .setAction(action)
            .put("position_source", positionSource)
            .put("playlist_id", playlistId)
            .put("playlist_name", playlistName)
            .put("playlist_count", playlistCount)
            .put("playlist_type", playlistType)
        // Only exposure_playlist events carry ScanUtils.lastBatchSize, and only when it is
        // non-null.
        if (action == "exposure_playlist") {
            ScanUtils.lastBatchSize?.let { context.put("duration_error_count", it) }
        }
        return context.putMeta(reportMeta)
    }

    /**
     * The block runs before send, so whatever it puts ends up in the same event; send is called
     * once per report.
     */
    private fun sendReport(context: EventBuilder, block: (EventBuilder) -> Unit) {
        block(context)
        context.send()
    }

    fun homePlaylistReport(
        action: String,
        positionSource: String,
        playlistCount: Int?,
        playlistType: String,
        index: Int?,
        title: String?,
        reportMeta: String?
    ) {
        // Home reports carry no playlist id or name; title and position describe the entry itself.
        sendReport(
            buildReport(
                action,
                positionSource,
                null,
                null,
                playlistCount,
                playlistType,
                reportMeta
            )
        ) {
            it.put("title", title)
                .put("position", index)
        }
    }

    fun report(
        isHaveReadAndWritePermission: Boolean? = null,
        action: String,
        positionSource: String?,
        playlistCount: Int? = null,
        reportMeta: String? = null,
    ) {
        // Always sends playlist_type "normal" with no id or name; the permission flag is put
        // unchanged, even when it is left at its null default.
        sendReport(
            buildReport(
                action,
                positionSource,
                null,
                null,
                playlistCount,
                "normal",
                reportMeta
            )
        ) {
            it.put("has_read_or_write_permission", isHaveReadAndWritePermission)
        }
    }

    fun reportWithBanner(
        action: String,
        positionSource: String?,
        playlistId: String? = null,
        playlistName: String? = null,
        playlistCount: Int? = null,
        playlistType: String = "normal",
        reportMeta: String? = null,
        index: Int? = null,
        title: String? = null,
        url: String? = null,
        bannerId: String? = null,
    ) {
        sendReport(
            buildReport(
                action,
                positionSource,
                playlistId,
                playlistName,
                playlistCount,
                playlistType,
                reportMeta
            )
        ) {
            // Adds position, title, url and banner_id; parameters left at their null defaults are
            // put unchanged.
            it.put("position", index)
                .put("title", title)
                .put("url", url)
                .put("banner_id", bannerId)
        }
    }

    fun reportWithPushCampaign(
        action: String,
        positionSource: String?,
        playlistId: String?,
        playlistName: String?,
        playlistCount: Int?,
        playlistType: String,
        reportMeta: String?,
        title: String?,
        sourceId: String?,
    ) {
        sendReport(
            buildReport(
                action,
                positionSource,
                playlistId,
                playlistName,
                playlistCount,
                playlistType,
                reportMeta
            )
        ) {
            it.put("title", title)
            // push_campaign_id is added only when positionSource is a push position, so sourceId
            // is ignored for other sources.
            if (PushContentType.isPushPosition(positionSource)) {
                it.put("push_campaign_id", sourceId)
            }
        }
    }

    fun reportWithExtras(
        action: String,
        positionSource: String?,
        playlistId: String? = null,
        playlistName: String? = null,
        playlistCount: Int? = null,
        playlistType: String = "normal",
        reportMeta: String? = null,
        extrasBlock: ((EventBuilder) -> Unit)? = null,
    ) {
        sendReport(
            buildReport(
                action,
                positionSource,
                playlistId,
                playlistName,
                playlistCount,
                playlistType,
                reportMeta
            )
        ) {
            // With no extrasBlock, the base event is still built and sent.
            extrasBlock?.invoke(it)
        }
    }

    fun reportWithOperationSource(
        action: String,
        positionSource: String?,
        operationSource: String?,
        playlistId: String? = null,
        playlistName: String? = null,
        playlistCount: Int? = null,
        playlistType: String = "normal",
        reportMeta: String? = null,
    ) {
        sendReport(
            buildReport(
                action,
                positionSource,
                playlistId,
                playlistName,
                playlistCount,
                playlistType,
                reportMeta
            )
        ) {
            // The only field this method adds on top of the shared playlist fields.
            it.put("operation_source", operationSource)
        }
    }
}
