/*
 * Media-item link for songs_showed filters that rejects any item whose URI string is among the
 * recently pushed IDs. The number of records comes from the filter's numeric value truncated to an
 * Int. The set is queried lazily on the first accept and reused for the life of the instance.
 */
package com.music.player.feature.fcm.strategy.filter

import app.core.AppLog
import com.music.player.feature.fcm.model.Filter
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaWrapper

// Filter pass the media which is not pushed since last {{value}} songs
class SinceLastImpression(filter: Filter) : FilterChain<MediaWrapper>(filter) {
    private val pushRecord: Set<String> by lazy {
        AppLog.logDebug("PushProcessor", "pushRecord init")
        MediaDatabase.getInstance().getRecentPushedIds((filter.value as Double).toInt())
    }

    companion object {
        fun accepts(filter: Filter) = filter.type == "songs_showed" && filter.value is Double
    }

    override fun accept(t: MediaWrapper): Boolean = t.uri.toString() !in pushRecord
}
