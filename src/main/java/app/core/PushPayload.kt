package app.core

import com.google.firebase.messaging.RemoteMessage
import com.music.player.feature.fcm.model.PayloadDataType
import com.music.player.feature.fcm.model.PayloadExtraDataBase

/**
 * A parsed push message: its campaign, its [PayloadDataType] and the typed data read from the
 * data entry named by the type's key (a JSON object of the type's class).
 */
class PushPayload(
    val campaignId: String,
    val type: PayloadDataType?,
    val extraData: PayloadExtraDataBase?,
    /** Whether the arrival of this push is reported; on unless the message says "false". */
    val shouldReportArrive: Boolean
) {
    /** The typed data, under the name the local notification code reads. */
    val extra: PayloadExtraDataBase?
        get() = extraData

    companion object {
        /** Null when the message has no data, an unknown type, or data that cannot be read or is not valid. */
        @JvmStatic
        fun parse(message: RemoteMessage): PushPayload? {
            val data = message.data ?: return null
            val type = PayloadDataType.fromTypeName(data["type"]) ?: return null
            val json = data[type.keyName]
            val extra = if (json.isNullOrBlank()) null else try {
                GsonProvider.get().fromJson(json, type.clazz)
            } catch (e: Exception) {
                AppLog.reportCaught(e)
                return null
            }
            if (extra != null && !extra.isValid) return null
            return PushPayload(
                data["campaignId"].orEmpty(),
                type,
                extra,
                data["report_arrive"] != "false"
            )
        }
    }
}
