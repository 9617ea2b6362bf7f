/*
 * Builds LPMessage objects for the message module, one factory method per message kind. Each
 * method tags the message with a fixed type string and the device user id, then fills title,
 * subtitle, cover, action and arrival time from its source data. The id is computed once, on first
 * use, from the application context and shared by all messages. Missing text is replaced by an
 * empty string or a fallback where a builder supplies one.
 */
package com.music.player.module.message.utilities

import android.content.Context
import app.core.LocalPlaylist
import app.core.removeExtension
import app.core.SchemeUtils
import app.core.getUdid
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.message.data.ChangeLog
import com.music.player.module.message.data.LPMessage
import com.music.player.module.message.data.NewFeature

class LPMessageFactory {
    companion object {
        /**
         * Gives the generated getter a JVM name that cannot clash with getUserId() declared below.
         */
        @get:JvmName("lazyUserId")
        private val userId by lazy {
            // Uses the application context rather than any caller's context, and the value is
            // cached for the life of the process.
            getUdid(MusicPlayerApplication.getAppContext())
        }

        fun getUserId(): String=userId

        fun createChangeLogMessage(context: Context, arrivedTime: Long,changeLog: ChangeLog): LPMessage {
            val type = "change_log"
            return LPMessage(getUserId(),type).apply {
                // A null version gives an empty title; otherwise the version goes through
                // removeExtension.
                title = changeLog.version?.let { version ->
                    version.removeExtension()
                } ?: ""
                subtitle = changeLog.content ?: ""
                action = "musicplayermp3app://changelog/main"
                this.arrivedTime = arrivedTime
            }
        }

        fun createFeatureMessage(
            context: Context,
            arrivedTime: Long,
            feature: NewFeature
        ): LPMessage {
            val type = "feature_recommend"
            return LPMessage(getUserId(),type).apply {
                // With no title the id is shown instead, e.g. featureId 7 gives "id_7".
                title = feature.title ?: "id_${feature.featureId}"
                subtitle = feature.description ?: ""
                coverUrl = feature.preview
                action = feature.action
                this.arrivedTime = arrivedTime
            }
        }

        fun createPlayListUpdateMessage(
            context: Context,
            arrivedTime: Long,
            onlinePlaylistWrapper: LocalPlaylist
        ): LPMessage {
            val type = "play_list_update"
            return LPMessage(getUserId(),type).apply {
                subtitle = onlinePlaylistWrapper.name
                // The action comes from the playlist id; the title is left unset and the playlist
                // name goes in the subtitle.
                action = SchemeUtils.buildAction(onlinePlaylistWrapper.id)
                coverUrl = onlinePlaylistWrapper.coverUrl ?: ""
                this.arrivedTime = arrivedTime
            }
        }

        fun createPurchasedRemindMessage(): LPMessage {
            val type = "purchased_remind"
            return LPMessage(getUserId(),type).apply {
                // Takes no source data, and the arrival time is the current clock, unlike the
                // other builders, which take it from the caller.
                arrivedTime = System.currentTimeMillis()
            }
        }

        fun createThemeUpdateMessage(context: Context, arrivedTime: Long, size: Int, coverUrl: String): LPMessage {
            val type = "theme_update"
            return LPMessage(getUserId(),type).apply {
                // Carries the count as text, e.g. size 12 gives "12".
                subtitle = "$size"
                this.coverUrl = coverUrl
                action = "musicplayermp3app://theme/main"
                this.arrivedTime = arrivedTime
            }
        }

    }

}
