/*
 * Turns a push payload that carries NotificationData into a shown notification. handle() rejects a
 * payload without NotificationData. It also rejects one that has neither an intent nor a routable
 * action. Otherwise it builds the notification with title, body, content and delete intents and a
 * priority, then passes it to loadAndShow. The loadAndShow override shows at once when neither
 * icon nor cover URL is set; otherwise the parent loads them. getCustomFilterType returns a filter
 * label when the data is missing or not valid.
 */
package app.core

import android.content.Context
import androidx.core.app.NotificationCompat
import com.music.player.feature.fcm.model.NotificationData
import com.music.player.feature.fcm.processor.PushProcessor

class NotificationPushProcessor(
    context: Context,
    payload: PushPayload
) : PushProcessor(context, payload) {

    override fun handle(): Boolean {
        val data = getPayload().extraData as? NotificationData ?: return false
        val intent = data.intent
        if (intent == null && !DeepLinkRouter.canRoute(data.action)) {
            // 没有action且不支持deep link的情况,直接不显示
            return false
        }
        val builder =
            createNotificationBuilder(getContext())
        builder.setContentTitle(data.title)
        builder.setContentText(data.body)
        builder.setContentIntent(getContentIntent(data))
        // A null action is passed on as an empty string.
        builder.setDeleteIntent(getDeleteIntent(data.action ?: "", intent))
        // Head-up messages get maximum priority plus the default sound; the others get high
        // priority only.
        if (data.shouldHeadUp) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        loadAndShow(
            getContext(), builder,
            data.displayStyle, data.icon, data.coverUrl,
            data.title, data.body
        )
        return true
    }

    override fun loadAndShow(
        context: Context,
        builder: NotificationCompat.Builder,
        displayStyle: String,
        icon: String?,
        coverUrl: String?,
        title: String,
        body: String
    ) {
        if (icon.isNullOrBlank() && coverUrl.isNullOrBlank()) {
            builder.showNotification(context)
            return
        }
        super.loadAndShow(context, builder, displayStyle, icon, coverUrl, title, body)
    }

    override fun getCustomFilterType(): String? {
        // Missing and invalid data both give the label; only valid data gives null.
        return if ((getPayload().extraData as? NotificationData)?.isValid() != true) {
            "not_support_type"
        } else {
            null
        }
    }
}
