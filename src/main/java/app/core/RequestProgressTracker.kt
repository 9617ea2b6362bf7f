/*
 * Adds up the bytes reported for a GraphRequest and passes progress to its callback when that
 * callback is an OnProgressCallback. A report fires once progress has grown by at least the
 * minimum step or has reached the expected total. Reports are posted to the handler, or called
 * directly when there is no handler.
 */
package app.core

import android.os.Handler
import com.facebook.GraphRequest

class RequestProgressTracker(
    private val callbackHandler: Handler?,
    private val request: GraphRequest
) {
    private val threshold = ProgressConfig.minimumStep()

    private var totalProgress: Long = 0
    private var lastReportedProgress: Long = 0
    /**
     * This stays 0 until addExpected is called, and while it is 0 no report is delivered.
     */
    private var expectedTotal: Long = 0

    fun addProgress(amount: Long) {
        totalProgress += amount

        // With a threshold of 100 and a last report at 200, reaching 300 reports; reaching 250
        // reports only if the expected total is 250 or less.
        if (totalProgress >= lastReportedProgress + threshold ||
            totalProgress >= expectedTotal) {
            report()
        }
    }

    fun report() {
        if (totalProgress <= lastReportedProgress) {
            return
        }

        val callback = request.callback
        if (expectedTotal > 0 && callback is GraphRequest.OnProgressCallback) {
            val progress = totalProgress
            val total = expectedTotal

            // The values are captured first, so the posted task sees these numbers and not later
            // additions.
            val posted = callbackHandler?.post {
                invokeCallback(callback, progress, total)
            }

            // Without a handler the callback is called directly
            if (posted == null) {
                callback.onProgress(progress, total)
            }

            // Updated only after delivery, so a skipped report is retried on the next call.
            lastReportedProgress = totalProgress
        }
    }

    fun addExpected(amount: Long) {
        expectedTotal += amount
    }

    private fun invokeCallback(
        callback: GraphRequest.Callback?,
        progress: Long,
        total: Long
    ) {
        (callback as GraphRequest.OnProgressCallback).onProgress(progress, total)
    }
}
