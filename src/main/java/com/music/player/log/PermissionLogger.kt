/*
 * Sends "Permission" analytics events. Each public method starts from buildReport, which sets the
 * action, permission_name and type. It then adds its own fields through the private send
 * extension, whose block runs on the same builder just before the event is sent.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder

/**
 * Permission Event
 */
object PermissionLogger {

    fun reportPermission(action: String, name: String, type: String? = null) {
        // The empty block means only the fields that buildReport set are sent.
        buildReport(action, name, type).send { }
    }

    fun reportPermissionWithSource(action: String, name: String, source: String?, type: String? = null) {
        buildReport(action, name, type).send { put("position_source", source) }
    }

    fun reportPermissionWithFile(
        action: String,
        name: String,
        source: String?,
        type: String? = null,
        fileUrl: String,
    ) {
        buildReport(action, name, type).send {
            put("position_source", source)
            put("file_url", fileUrl)
        }
    }

    fun reportNoStoragePermissionNotification() {
        // Preset report for a tap on the storage permission notification, with the type fixed as
        // "system".
        buildReport(
            "click_permission_notification",
            "android.permission.READ_EXTERNAL_STORAGE",
            "system"
        ).send {
            put("position_source", "notification_bar_headphone_access")
        }
    }

    private fun buildReport(
        action: String,
        permissionName: String,
        permissionType: String?
    ) = AnalyticsEvent()
        .setEventName("Permission")
        .setAction(action)
        .put("permission_name", permissionName)
        .put("type", permissionType)

    private fun EventBuilder.send(block: EventBuilder.() -> Unit) {
        block(this)
        send()
    }
}
