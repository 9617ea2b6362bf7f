/*
 * Builds the player notification on the player-service channel from a NotificationInfo, adding
 * media control buttons whose PendingIntents broadcast remote-control actions through
 * RemoteControlClientReceiver. buildNotification is the entry point and always asks for the full
 * button set. buildNotificationInternal skips every button and the delete intent when noThumbnail
 * is true. Every intent comes from createPendingIntent, whose request codes keep the separate stop
 * intents apart. The builder is returned without being built, so callers can still adjust it
 * before posting.
 */
package com.music.player.feature.player.handler.notification

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.ActionConstants
import app.core.DeviceUtils
import app.core.NotificationInfo
import app.core.PendingIntentFactory
import app.core.PlaybackCallbacks
import app.core.PlaybackUtils
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.`NotificationChannelHelper$Channel`
import com.music.player.receiver.RemoteControlClientReceiver
import kotlin.LazyThreadSafetyMode
import music.download.free.muiscplayer.offline.mp3player.R

class NotificationManager {

    /**
     * An intent without a type uses request code 0; a typed intent uses its type plus one. FLAG_UPDATE_CURRENT
     * replaces the extras of a matching existing PendingIntent rather than making a new one.
     */
    private fun createPendingIntent(context: Context, action: String, actionType: Int?): PendingIntent? {
        val intent = actionType?.let { RemoteControlClientReceiver.createActionIntent(context, action, "notification", it) }
            ?: RemoteControlClientReceiver.createBroadcastIntent(context, action, "notification")
        return PendingIntentFactory.create(context, (actionType ?: -1) + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)

    }

    fun buildNotificationInternal(
        context: Context,
        tc: PlaybackCallbacks?,
        notificationInfo: NotificationInfo,
        contentPendingIntent: () -> PendingIntent?,
        style: NotificationCompat.Style?,
        noThumbnail: Boolean
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(
            context, `NotificationChannelHelper$Channel`.PLAYER_SERVICE.getChannelId(context)
        )
            .setSmallIcon(R.mipmap.e)
            .setContentTitle(notificationInfo.title)
            .setContentText(notificationInfo.subtitle)
            .setTicker(notificationInfo.ticker ?: "")
            .setOngoing(notificationInfo.ongoing)
            .setAutoCancel(notificationInfo.autoCancel)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setShowWhen(notificationInfo.showWhen)

        if (notificationInfo.cover != null) {
            builder.setLargeIcon(notificationInfo.cover)
        }

        // The content intent comes from a factory that is called on every build, even when
        // noThumbnail skips the buttons.
        builder.setContentIntent(contentPendingIntent())
        if (!noThumbnail) {

            // Swiping the notification away sends stop with type 0, which gives request code 1.
            // The close button sends the same action with code 2, and the MediaStyle cancel button
            // sends it with code 0.
            builder.setDeleteIntent(
                createPendingIntent(context, ActionConstants.ACTION_REMOTE_STOP, 0)
            )


            val forwardPendingIntent = createPendingIntent(
                context, ActionConstants.ACTION_REMOTE_FORWARD, null
            )
            val backwardPendingIntent = createPendingIntent(
                context, ActionConstants.ACTION_REMOTE_BACKWARD, null
            )

            //Dislike playback
            val dislikePendingIntent = createPendingIntent(context, ActionConstants.ACTION_REMOTE_DISLIKE, null)


            //设置action
            val isActive = if (tc != null) PlaybackUtils.isPlaybackActive(tc) else false

            val isLandscape: Boolean = DeviceUtils.isLandscape(context)
            // The first slot shows dislike only in portrait while playback is active. Otherwise it
            // holds a skip button, wired to forward in landscape and to backward in portrait. The
            // third slot mirrors this: in portrait with active playback it is forward, in
            // landscape with active playback it is dislike, and when playback is inactive it is
            // forward in portrait and backward in landscape.
            if (isActive && !isLandscape) {
                //Dislike
                builder.addAction(
                    R.drawable.n5, context.getString(R.string.fz), dislikePendingIntent
                )
            } else {
                //Backward or Forward
                builder.addAction(
                    R.drawable.na, context.getString(R.string.a06),
                    if (isLandscape) forwardPendingIntent else backwardPendingIntent
                )
            }

            val playPauseAction: String = ActionConstants.ACTION_REMOTE_PLAYPAUSE
            // Both branches send the same play-pause action; only the icon and label follow
            // notificationInfo.isPlaying.
            if (notificationInfo.isPlaying) {
                builder.addAction(
                    R.drawable.n9, context.getString(R.string.xs),
                    createPendingIntent(context, playPauseAction, null)
                )
            } else {
                builder.addAction(
                    R.drawable.n_, context.getString(R.string.y8),
                    createPendingIntent(context, playPauseAction, null)
                )
            }
            if (isActive && isLandscape) {
                //Dislike
                builder.addAction(
                    R.drawable.n5, context.getString(R.string.fz), dislikePendingIntent
                )
            } else {
                //Backward or Forward
                builder.addAction(
                    R.drawable.n8, context.getString(R.string.a06),
                    if (isLandscape) backwardPendingIntent else forwardPendingIntent
                )
            }


            // The like button is added only when extra is a MediaWrapper, and its icon follows
            // isInLibrary. Without it, the close button becomes the fourth action instead of the
            // fifth.
            val mediaWrapper = notificationInfo.extra as? MediaWrapper
            if (mediaWrapper != null) {
                //喜欢
                val isInLib = mediaWrapper.isInLibrary
                builder.addAction(
                    if (isInLib) R.drawable.n7 else R.drawable.n6,
                    context.getString(R.string.rk),
                    createPendingIntent(context, ActionConstants.ACTION_REMOTE_LIKE, null)
                )
            }
            //close
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.addAction(
                    R.drawable.nb, context.getString(R.string.d1),
                    createPendingIntent(context, ActionConstants.ACTION_REMOTE_STOP, 1)
                )
            }

        }

        // Only a MediaStyle is applied; any other style passed in is not set on the builder.
        // Compact view lists action indices 0 through 4, which are the five buttons added above
        // when all of them are present.
        val mediaStyle = (style as? androidx.media.app.NotificationCompat.MediaStyle)
        if (mediaStyle != null) {
            // The cancel button sends stop with no type, so it uses request code 0.
            mediaStyle.setShowActionsInCompactView(0, 1, 2, 3, 4).setShowCancelButton(true)
                .setCancelButtonIntent(
                    createPendingIntent(
                        context, ActionConstants.ACTION_REMOTE_STOP, null
                    )
                )
            builder.setStyle(mediaStyle)
        }


        return builder

    }

    /**
     * Always passes noThumbnail as false, so the delete intent and the full button row are built.
     */
    fun buildNotification(
        context: Context,
        tc: PlaybackCallbacks?,
        notificationInfo: NotificationInfo,
        contentPendingIntent: () -> PendingIntent?,
        style: NotificationCompat.Style?
    ): NotificationCompat.Builder =
        buildNotificationInternal(
            context,
            tc,
            notificationInfo,
            contentPendingIntent,
            style,
            false
        )

    companion object {
        // One shared instance, created under a lock on first access.
        val instance: NotificationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationManager()
        }
    }
}
