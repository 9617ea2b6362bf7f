package app.core

import com.music.player.feature.ads.track.AdTrackUtil

/**
 * Forwards each call one to one to the matching AdTrackUtil method, with arguments unchanged and
 * no added filtering or state.
 */
class AdTrackSinkImpl : AdTrackSink {
    override fun trackShow(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.Track_SHOW(pos, params)
    }

    override fun trackClick(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.Track_CLICK(pos, params)
    }

    override fun trackDismiss(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.Track_DISMISS(pos, params)
    }

    /**
     * durationMillis is passed on as is, with no unit conversion.
     */
    override fun trackTiming(pos: String?, params: Map<String, Any>, durationMillis: Long) {
        AdTrackUtil.Track_Timing(pos, params, durationMillis)
    }

    override fun trackClose(pos: String?, params: Map<String, Any>) {
        AdTrackUtil.Track_CLOSE(pos, params)
    }

    override fun trackFailure(
        pos: String?,
        params: Map<String, Any>,
        errorType: Int,
        errorMsg: Throwable?,
        durationMillis: Long
    ) {
        AdTrackUtil.Track_FAILURE(pos, params, errorType, errorMsg, durationMillis)
    }
}
