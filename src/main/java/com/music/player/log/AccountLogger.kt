/*
 * Builds and sends "Account" analytics events. The private builder fills the fixed keys, and each
 * public method adds its own extra keys before sending. The public methods always pass null for
 * user_name and email except reportWithUser, and they always hard-code the platform value
 * "google".
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder

object AccountLogger {
    /**
     * Starts an event named "Account" with the given action and the four shared keys; the caller
     * still has to send it.
     */
    private fun createReport(
        action: String,
        positionSource: String?,
        userName: String?,
        email: String?,
        platform: String?
    ): EventBuilder {
        return AnalyticsEvent()
            .setEventName("Account")
            .setAction(action)
            .put("position_source", positionSource)
            .put("user_name", userName)
            .put("email", email)
            .put("platform", platform)
    }

    /**
     * Runs the block before send, so any keys the block puts are part of the sent event; an empty
     * block sends only the shared keys.
     */
    private fun EventBuilder.sendWithBlock(block: EventBuilder.() -> Unit) {
        block.invoke(this)
        send()
    }

    fun report(action: String, positionSource: String?) {
        createReport(action, positionSource, null, null, "google")
            .sendWithBlock { }
    }

    fun reportError(action: String, positionSource: String?, error: String?, duration: Long?) {
        createReport(action, positionSource, null, null, "google")
            .sendWithBlock {
                put("error", error)
                put("arg3", duration)
            }
    }

    fun reportWithUser(
        action: String,
        positionSource: String?,
        userName: String?,
        email: String?,
        duration: Long?
    ) {
        // Unlike the other reporters, this one forwards the caller's userName and email into the
        // shared keys.
        createReport(action, positionSource, userName, email, "google")
            .sendWithBlock {
                put("arg3", duration)
            }
    }
}
