/*
 * Builds and sends ad analytics events named ad. track turns the extra map into a report with an
 * action and ad_pos, lets an optional block add properties, then sends it; the failure and fill
 * helpers wrap track and pass the caller's block on.
 */
package com.music.player.feature.ads.track

import app.core.AnalyticsEvent
import app.core.ReportProperties

object AdTrackCore {

    private fun buildReport(
        adPos: String?,
        action: String,
        extra: Map<String, Any?>
    ): ReportProperties {
        //过滤null key
        val params = HashMap(extra)
        // Drops null keys, which Java callers can pass, and turns null values into empty strings;
        // setting an existing key's value is not a structural change, so it does not break the
        // iterator.
        val iterator = params.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val k = next.key
            val value = next.value
            if (k == null) {
                iterator.remove()
            } else { //过滤null，将null转成空串
                if (value == null) {
                    params[k] = ""
                }
            }
        }
        return AnalyticsEvent()
            .setEventName("ad")
            .setAction(action)
            .addProperty("ad_pos", adPos)
            .addParams(params)
    }

    private fun applyAndSend(qd: ReportProperties, block: ((ReportProperties) -> Unit)?) {
        // The block runs before send so its properties go out with the event.
        block?.invoke(qd)
        qd.send()
    }

    fun track(
        action: String,
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)? = null
    ) {
        applyAndSend(buildReport(adPos, action, extra), block)
    }

    fun basicAdTrackFailed(
        action: String,
        adPos: String?,
        errorCode: Int,
        throwable: Throwable?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)?
    ) {
        track(action, adPos, extra) {
            // error_no is always set, error only for a non-null throwable, and the caller's block
            // runs last.
            it.addProperty("error_no", errorCode)
            if (throwable != null) {
                it.addProperty("error", throwable.toString())
            }
            block?.invoke(it)
        }
    }

    fun basicAdTrackFill(
        adPos: String?,
        extra: Map<String, Any?>,
        block: ((ReportProperties) -> Unit)?
    ) {
        track("filled", adPos, extra) {
            block?.invoke(it)
        }
    }
}
