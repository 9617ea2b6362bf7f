/*
 * Sends analytics for the feedback and help-center screens through one shared instance. Most
 * methods build a new AnalyticsEvent with a fixed event name and action, attach the caller's
 * values as params and send it directly. The open* methods instead pass the event or URL to the
 * injected tracker as a screen or URL record. The tracker field is filled while the object is
 * constructed, using the component that ComponentProvider returns. Because the constructor is
 * private and only getInstance calls it, injection has always run before any open* call.
 */
package com.brarofen.feedback

import android.content.Context
import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import app.core.ComponentProvider
import app.core.EventBuilder
import javax.inject.Inject

/**
 * The context is used only to reach the component in init. It is not kept as a property.
 */
class FeedbackLogger private constructor(context: Context) {

    /**
     * Set by inject() in init. Only openFaqDetail, openFeedbackDetail and openUrl read it.
     */
    @Inject
    lateinit var tracker: AnalyticsTracker

    interface Injector {
        fun inject(feedbackLogger: FeedbackLogger)
    }

    /**
     * The provided component is cast to Injector, so a component that does not implement it throws
     * ClassCastException here. The application context is passed whatever context the caller
     * supplied.
     */
    init {
        (ComponentProvider.provide(context.applicationContext) as Injector).inject(this)
    }

    companion object {
        @Volatile
        private var INSTANCE: FeedbackLogger? = null

        fun getInstance(context: Context): FeedbackLogger {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: FeedbackLogger(context).also { INSTANCE = it }
            }
        }

        /**
         * Buckets a count for reporting: 0, 1 and 2 map to their digits. Anything else, for
         * example 5 or a negative value, becomes "etc".
         */
        fun getFileCountLabel(fileCount: Int): String {
            return when (fileCount) {
                0 -> "0"
                1 -> "1"
                2 -> "2"
                else -> "etc"
            }
        }
    }

    /**
     * The callback runs on the builder after the fixed name, action and position_source are set.
     * Whatever builder it returns is the one sent, so callers can add params; the default returns
     * it unchanged.
     */
    fun logAction(action: String, callback: EventBuilder.() -> EventBuilder = { this }) {
        AnalyticsEvent()
            .setEventName("Feedback")
            .setAction(action)
            .addParam("position_source", "feedback_fill")
            .callback()
            .send()
    }

    fun logFaqDown(title: String?, contentId: String?) {
        AnalyticsEvent().setEventName("Click")
            .setAction("faq_down")
            .addParam("title", title)
            .addParam("content_id", contentId)
            .send()
    }

    /**
     * full_url is built by string interpolation, so a null section or contentId appears as the
     * text null. For example, section "a" with a null id gives /faq?section=a&id=null.
     */
    fun openFaqDetail(title: String?, from: String?, contentId: String?, section: String?) {
        tracker.trackScreen(
            "/faq/detail",
            AnalyticsEvent()
                .addParam("content_id", contentId)
                .addParam("title", title)
                .addParam("from", from)
                .addParam("full_url", "/faq?section=$section&id=$contentId")
        )
    }

    fun openFeedbackDetail(title: String?, contentId: String?) {
        tracker.trackScreen(
            "/feedback/detail",
            AnalyticsEvent()
                .addParam("content_id", contentId)
                .addParam("title", title)
        )
    }

    fun logEvent(eventName: String, action: String) {
        AnalyticsEvent()
            .setEventName(eventName)
            .setAction(action)
            .addParam("position_source", "feedback_fill")
            .send()
    }

    fun logGpRatingPopupRequest() {
        AnalyticsEvent()
            .setEventName("Feedback").setAction("gp_rating_popup_request").send()
    }

    fun logSelectIssue(title: String?, contentId: String?) {
        AnalyticsEvent().setEventName("Click")
            .setAction("feedback_select_issue")
            .addParam("title", title)
            .addParam("content_id", contentId)
            .send()
    }

    /**
     * Shares the feedback_submit action with logSubmitSuccess and logSubmitVerifyFailure.
     * success=false with error_name request_fail separates this case from the verify_fail one, and
     * success=true from logSubmitSuccess.
     */
    fun logSubmitFailure(title: String?, contentId: String?, error: String?) {
        AnalyticsEvent().setEventName("Click")
            .setAction("feedback_submit")
            .addParam("title", title)
            .addParam("content_id", contentId)
            .addParam("success", false)
            .addParam("error_name", "request_fail")
            .addParam("error", error)
            .send()
    }

    fun logSubmitSuccess(title: String?, contentId: String?) {
        AnalyticsEvent().setEventName("Click")
            .setAction("feedback_submit")
            .addParam("title", title)
            .addParam("content_id", contentId)
            .addParam("success", true)
            .send()
    }

    fun logSucceed(messageCount: String, email: String) {
        AnalyticsEvent().setEventName("Feedback")
            .setAction("succeed")
            .addParam("message_count", messageCount)
            .addParam("email", email)
            .addParam("position_source", "feedback_fill")
            .send()
    }

    fun logFaqUp(title: String?, contentId: String?) {
        AnalyticsEvent().setEventName("Click")
            .setAction("faq_up")
            .addParam("title", title)
            .addParam("content_id", contentId)
            .send()
    }

    fun logSubmitVerifyFailure(title: String?, contentId: String?, error: String?) {
        AnalyticsEvent().setEventName("Click")
            .setAction("feedback_submit")
            .addParam("title", title)
            .addParam("content_id", contentId)
            .addParam("success", false)
            .addParam("error_name", "verify_fail")
            .addParam("error", error)
            .send()
    }

    /**
     * Passes the URL to the tracker with null as the second argument and no params.
     */
    fun openUrl(url: String) {
        tracker.track(url, null)
    }
}
