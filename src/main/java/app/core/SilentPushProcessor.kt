/*
 * Push processor that reports every payload as not handled by returning false.
 */
package app.core

import android.content.Context
import com.music.player.feature.fcm.processor.PushProcessor

class SilentPushProcessor(context: Context, payload: PushPayload) : PushProcessor(context, payload) {
    override fun handle(): Boolean {
        return false
    }
}
