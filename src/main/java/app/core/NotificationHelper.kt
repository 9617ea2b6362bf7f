package app.core

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.player.PlaybackService
import com.music.player.main.MainActivity
import com.music.player.module.base.util.`NotificationChannelHelper$Channel`

import music.download.free.muiscplayer.offline.mp3player.R

/** Which notification NotificationHelper.show posts; DEFAULT is the playback service's own. */
enum class NotificationType { DEFAULT }

object NotificationHelper {
    /**
     * Posts the notification of [type] through the playback service, so playback can be resumed
     * from it once the app is left. The service call takes no flag: [removeSyncState] is kept for
     * the callers' signature and the service posts its notification with its own setting.
     */
    fun show(removeSyncState: Boolean, type: NotificationType) {
        when (type) {
            NotificationType.DEFAULT -> PlaybackProvider.showNotification()
        }
    }

    fun show(service: PlaybackService) {
        try {
            buildAndNotify(service)
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
    }

    private fun buildAndNotify(service: PlaybackService) {
        val applicationContext = service.applicationContext
        val id = `NotificationChannelHelper$Channel`.POWER_SAVING_MODE.getChannelId(applicationContext)
        val builder = NotificationCompat.Builder(applicationContext, id)
        builder.setContentTitle(applicationContext.resources.getString(R.string.a8h, service.currentMedia?.baseName))
        builder.setContentText(applicationContext.getString(R.string.a8g))
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.mipmap.e)
        builder.color = ContextCompat.getColor(applicationContext, com.android.crashx.R.color.night_main_primary)
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
        val createIntent = IntentNavigator.createIntent(service, service.packageName)
            ?:
        Intent(service, MainActivity::class.java)
        createIntent.action = "com.music.player.v4.Intent.unlock_play"
        createIntent.flags = createIntent.flags or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        createIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        builder.setContentIntent(
            PendingIntentFactory.create(
                service, 0,
                createIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        builder.setAutoCancel(true)
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            NotificationIds.id("unlock_play_notification"),
            builder.build()
        )
    }
}
