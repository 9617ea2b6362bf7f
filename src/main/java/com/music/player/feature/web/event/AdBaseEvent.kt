/*
 * Base hybrid event that, once the parent's onListen setup has run, logs a debug line and emits an
 * Event whose action is registerSuccess and whose args are null.
 */
package com.music.player.feature.web.event

import androidx.annotation.Keep
import app.core.AppLog
import com.dradaza.hybrid.event.EventBase

@Keep
open class AdBaseEvent : EventBase() {
    @Keep
    override fun onListen() {
        // The parent's setup runs first, so registerSuccess is emitted only after it returns.
        super.onListen()
        AppLog.logDebug("AdBaseEvent", "onListen onCallbackRegisterSuccess..")
        onCallbackRegisterSuccess()
    }

    private fun onCallbackRegisterSuccess() {
        this.onEvent(Event("registerSuccess"))
    }
}
