/*
 * Builds and shows a local notification that recommends one media item from the user's library.
 * handle() matches the payload against playlists, looks up the media and the strategy of the
 * matched type, fills that strategy's title and body templates, attaches content and delete
 * intents, sets priority, and then asks loadAndShow to load an image and display it. The matched
 * media and strategy are kept in fields so that getFallbackImage and reportShow can use them after
 * handle() returns; before a match they are null.
 */
package app.core

import android.app.Notification
import android.content.Context
import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.music.player.feature.fcm.PushLogger
import com.music.player.feature.fcm.model.LocalNotificationData
import com.music.player.feature.fcm.model.Strategy
import com.music.player.feature.fcm.processor.PushProcessor
import com.music.player.feature.fcm.strategy.addNotificationContent
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaWrapper
import com.alvatix.glide.AudioCover

import music.download.free.muiscplayer.offline.mp3player.R

class LocalNotificationProcessor(
    context: Context,
    payload: PushPayload
) : PushProcessor(context, payload) {

    private var matchedMedia: MediaWrapper? = null
    private var strategy: Strategy? = null

    override fun handle(): Boolean {
        // Returning false means nothing is shown; this happens when the extra data is not
        // LocalNotificationData or has no action.
        val data = getPayload().extraData as? LocalNotificationData ?: return false
        val action = data.action ?: return false

        val result = PlaylistLoader.match(getPayload())

        // Each negative match code is logged as a filter event with a readable reason, for example
        // -2 becomes "not_match", and any unlisted negative code becomes "unknown".
        if (result.result < 0) {
            val reason = when (result.result) {
                -3 -> "strategy_empty"
                -2 -> "not_match"
                -1 -> "no_files"
                else -> "unknown"
            }
            PushLogger.reportFilter(
                "filter",
                getPayload().campaignId,
                data.intent,
                action,
                reason
            )
            return false
        }

        val wrapper = PlaylistLoader.getMedia(result.mediaKey) ?: return false
        matchedMedia = wrapper

        // Find strategy by type
        val strategy = data.strategies?.find { it.type == result.strategyType } ?: return false
        // The field is set only once a strategy of the matched type exists, so reportShow sends a
        // null strategy detail otherwise.
        this.strategy = strategy

        // A match without a playlist name stops here, after matchedMedia and strategy have already
        // been stored.
        val label = result.playlistName ?: return false
        val displayName = wrapper.title
        val artist = wrapper.artistForDisplay
        val album = wrapper.albumForDisplay

        // A missing template becomes an empty string; placeholders take the media's display title,
        // artist, album and the playlist label.
        val title = strategy.title?.let {
            with(Strategy) { it.fillPlaceholders(displayName, artist, album, label) }
        } ?: ""
        val body = strategy.body?.let {
            with(Strategy) { it.fillPlaceholders(displayName, artist, album, label) }
        } ?: ""

        val builder = createNotificationBuilder(getContext())
        builder.setContentTitle(title)
        builder.setContentText(body)

        // A tap carries the media URI, the playlist label and a source tag built as type_id, so a
        // strategy of type "a" with id 3 gives "a_3".
        val contentExtras = Bundle().apply {
            putString("play_media_location", wrapper.uriString)
            putString("playlist_label", label)
            putString("content_source", "${strategy.type}_${strategy.id}")
        }
        builder.setContentIntent(getContentIntent(data, contentExtras))

        // Dismissing the notification carries only the same source tag.
        val deleteExtras = Bundle().apply {
            putString("content_source", "${strategy.type}_${strategy.id}")
        }
        builder.setDeleteIntent(getDeleteIntent(action, extras = deleteExtras))

        // Heads-up requests get maximum priority plus the default sound; all other notifications
        // get high priority and no explicit sound.
        if (data.shouldHeadUp) {
            @Suppress("DEPRECATION")
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            @Suppress("DEPRECATION")
            builder.setDefaults(Notification.DEFAULT_SOUND)
        } else {
            @Suppress("DEPRECATION")
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        // Load image and show notification
        loadAndShow(getContext(), builder, data.displayStyle, strategy.icon, strategy.coverUrl, title, body)

        // Record the pushed media
        addNotificationContent(wrapper.uriString)
        // The push is recorded after loadAndShow is called, and true tells the caller the payload
        // was handled.
        MediaDatabase.getInstance().addMediaPushRecord(wrapper)

        return true
    }

    override fun getFallbackImage(): Any? {
        val wrapper = matchedMedia ?: return null
        // Returns null until handle() has stored matched media; otherwise builds an AudioCover
        // from its path, play URI, audio flag and duration.
        return AudioCover(wrapper.uri.path, wrapper.playUri, wrapper.isAudioType, wrapper.duration)
    }

    override fun reportShow() {
        // Payloads without a campaign id are never reported; the strategy goes out as type_id, or
        // null when none was stored.
        if (getPayload().campaignId.isNullOrBlank()) return
        PushLogger.reportWithDetails(
            "show",
            getPayload().campaignId,
            getPayload().extraData?.intent,
            getPayload().extraData?.action,
            strategy?.let { "${it.type}_${it.id}" },
            matchedMedia?.title,
            matchedMedia?.subtitleUrl
        )
    }

    @DrawableRes
    override fun getDefaultIconRes(): Int {
        return R.drawable.rg
    }

    override fun getCustomFilterType(): String? {
        // Null when the extra data is not LocalNotificationData.
        return (getPayload().extraData as? LocalNotificationData)?.shouldFilterType()
    }

}
