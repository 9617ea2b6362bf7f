/*
 * Sends survey events to an injected analytics tracker through one shared instance. The
 * constructor injects the tracker from the app component. report drops the event unless reporting
 * is enabled, copies the data fields into an "ad" event and hands it to the tracker. A failure in
 * injection or tracking is logged, not thrown.
 */
package app.core

import android.content.Context
import javax.inject.Inject

class AdSurveyReporter private constructor(context: Context) {

    @Inject
    lateinit var mTracker: AnalyticsTracker

    init {
        execute {
            (ComponentProvider2.get(context) as ReporterComponent).inject(this)
        }
    }

    /** Runs the block; a failure is reported instead of reaching the caller. */
    private inline fun execute(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
    }

    interface ReporterComponent {

        fun inject(reporter: AdSurveyReporter)

    }

    companion object {

        private var instance: AdSurveyReporter? = null

        /**
         * Creation is double-checked, and once an instance exists the context passed in later
         * calls is ignored.
         */
        fun getInstance(context: Context) = instance ?: synchronized(
            AdSurveyReporter::class
        ) {
            instance ?: AdSurveyReporter(context).also { instance = it }
        }

        /**
         * Throws if getInstance has not been called yet.
         */
        fun requireInstance() = instance!!

    }

    open fun report(event: AdSurveyEvent) {
        "report: $event"
        if (!AdSurveyPrefs.SurveyFlags.isReportEnabled) return
        val eventCompat = AnalyticsEvent()
            .setEventName("ad")
            .setAction(event.action)
            .put("ad_pos", event.data.adPos)
            .put("placement_id", event.data.placementId)
            .put("impression_times", event.data.impressions)
            .put("interstitial", event.data.interstitial)
        // An index of -1 means no position, so the parameter is left out.
        if (event.data.index != -1)
            eventCompat.put("position", event.data.index)
        execute {
            mTracker.track(eventCompat)
        }
    }

}
