/*
 * Implements AdTrackSink by forwarding each callback, with the same position and parameters, to a
 * static AdTrackUtil method.
 */
package app.core

import com.music.player.feature.ads.track.AdTrackUtil

class AdTrackSinkImpl : AdTrackSink {
    /**
     * A show is recorded as an impression.
     */
    override fun trackShow(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.trackImpression(pos, params)
    }

    override fun trackClick(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.trackClick(pos, params)
    }

    /**
     * Dismiss and close both call AdTrackUtil.trackClose, so the two are recorded the same way.
     */
    override fun trackDismiss(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.trackClose(pos, params)
    }

    override fun trackTiming(pos: String?, params: Map<String, Any>, durationMillis: Long) {
        // Timing is reported as an ad-filled event that carries the duration.
        AdTrackUtil.trackAdFilled(pos, params, durationMillis)
    }

    override fun trackClose(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.trackClose(pos, params)
    }

    override fun trackFailure(
        pos: String?,
        params: Map<String, Any>,
        errorType: Int,
        errorMsg: Throwable?,
        durationMillis: Long
    ) {
        AdTrackUtil.trackAdLoadFailed(pos, params, errorType, errorMsg, durationMillis)
    }
}
