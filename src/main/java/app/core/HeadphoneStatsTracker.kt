/*
 * Sends "headphone_access" and "headphone_unaccess" click events, the second carrying the time
 * elapsed since HeadSetUtil.startTime.
 */
package app.core

import com.music.player.module.base.util.HeadSetUtil

object HeadphoneStatsTracker {
    fun reportUnaccess() {
        val headSetUtil = HeadSetUtil
        val startTime = headSetUtil.startTime
        // A start time of zero or below means no timing is running, so nothing is sent.
        if (startTime <= 0) return

        val duration = System.currentTimeMillis() - startTime
        AnalyticsEvent.create()
            .setEventName("Click")
            .setAction("headphone_unaccess")
            .addParam("headphone_use_time", duration)
            .send()

        // Reset to -1 so a repeated call sends nothing until startTime is set again.
        headSetUtil.startTime = -1
    }

    fun reportAccess() {
        AnalyticsEvent.create()
            .setEventName("Click")
            .setAction("headphone_access")
            .send()
    }
}
