/*
 * Declares the callbacks for recording ad events: show, click, timing, dismiss, close and load
 * failure. The failure callback also carries an error type, a throwable and the elapsed time.
 */
package app.core

interface AdTrackSink {
    fun trackShow(pos: String?, params: Map<String, Any>)

    fun trackClick(pos: String?, params: Map<String, Any>)

    fun trackTiming(pos: String?, params: Map<String, Any>, durationMillis: Long)

    fun trackDismiss(pos: String?, params: Map<String, Any>)

    fun trackClose(pos: String?, params: Map<String, Any>)

    fun trackFailure(
        pos: String?,
        params: Map<String, Any>,
        errorType: Int,
        errorMsg: Throwable?,
        durationMillis: Long
    )
}
