/*
 * Sends milestone and retention events to both the Facebook and Firebase event loggers. Ad clicks,
 * plays longer than five seconds and the day-after-install retention check all go through
 * DayTimesCounter keys. The counted paths send an event only when a count lands on one of the
 * milestone values. Every event is queued on AppContext.handler, so the SDK calls run there and
 * not on the caller's thread.
 */
package com.music.player.log

import app.core.AppContext
import app.core.AppInstallInfo
import app.core.AppLog
import app.core.DayTimesCounter
import app.core.UtmReferrerManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

object ChannelAdsLogger {

    /**
     * Created on first use, which happens inside a handler task. It initializes the Facebook SDK
     * first if something else has not already done so.
     */
    private val facebookAppEvents by lazy {
        val context = AppContext.getAppContext()
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context)
        }
        AppEventsLogger.newLogger(context)
    }

    @JvmStatic
    private fun isAdsReferrer(): Boolean {
        val context = AppContext.getAppContext()
        val manager = UtmReferrerManager.obtain(context)
        val source = manager.getPriorityUtmData().utmSource
        // Only these two UTM sources count as coming from ads; any other source, including null,
        // returns false.
        return source == "facebook_ads" || source == "google_ads"
    }

    @JvmStatic
    fun reportAdClick() {
        DayTimesCounter.increment("key_ad_click_counter")
        // The counter is read after the increment, so the fifth click of a period yields 5 and
        // posts "ad_click_times_5".
        val adClickTimes = DayTimesCounter.getTimes("key_ad_click_counter")
        reportCounterMilestone("ad_click_times_", adClickTimes)
    }

    @JvmStatic
    fun reportRetention1d() {
        // The value is 1 only on the day after the install day as DayTimesCounter splits time into
        // days, so retention is checked on that day alone.
        val localDays1d =
            DayTimesCounter.toDays(System.currentTimeMillis()) - DayTimesCounter.toDays(
                AppInstallInfo.getInstallTime()
            )
        if (localDays1d == 1L) {
            val counter = DayTimesCounter.getTimes("key_retention_1d_report")
            // A positive count means the event was already posted, which stops repeat posts on
            // later calls that day.
            if (counter <= 0) {
                if (!isAdsReferrer()) {
                    return
                }
                postLogEvent("retention_1d")
                // The increment happens only on the ads path, right after the post is queued; for
                // other referrers nothing is recorded and each later call checks again.
                DayTimesCounter.increment("key_retention_1d_report")
            }
        }
    }

    @JvmStatic
    fun reportMusicPlayed(timeIntervalMillis: Long) {
        // Only plays longer than 5000 ms count; exactly 5000 ms is ignored.
        if (timeIntervalMillis > 5 * 1000) {
            DayTimesCounter.increment("key_music_played_counter")
            val musicPlayedTimes = DayTimesCounter.getTimes("key_music_played_counter")
            reportCounterMilestone("play_music_times_", musicPlayedTimes)
        }
    }

    @JvmStatic
    fun reportVideoPlayed(timeIntervalMillis: Long) {
        if (timeIntervalMillis > 5 * 1000) {
            DayTimesCounter.increment("key_video_played_counter")
            val videoPlayedTimes = DayTimesCounter.getTimes("key_video_played_counter")
            reportCounterMilestone("play_video_times_", videoPlayedTimes)
        }
    }

    @JvmStatic
    private fun reportCounterMilestone(prefix: String, count: Int) {
        // Counts between milestones, such as 3, or above 50 post nothing. A count that reaches 20
        // posts, for example, "play_music_times_20".
        if (count in milestones) {
            postLogEvent(prefix + count)
        }
    }

    @JvmStatic
    fun reportNdauAds() {
        postLogEvent("ndau_ads_fb")
    }

    @JvmStatic
    private fun postLogEvent(eventName: String) {
        AppContext.handler.post {
            try {
                facebookAppEvents.logEvent(eventName)
                FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent(eventName, null)
            } catch (t: Exception) {
                AppLog.reportCaught(t)
            }
        }
    }

    /**
     * Looked up on every counted event; changing these values changes which counts post an event.
     */
    private val milestones = arrayOf(2, 5, 10, 20, 30, 40, 50)
}
