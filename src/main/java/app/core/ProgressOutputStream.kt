/*
 * Counts bytes instead of storing them, so each write only adds its length to a running total and
 * to the current request's tracker. onCurrentRequestChanged has to come before writes, because
 * bytes written while no request is current are dropped. Trackers are created lazily, one per
 * request, and kept in a map that callers can read afterwards.
 */
package app.core

import android.os.Handler
import com.facebook.GraphRequest
import java.io.OutputStream
import java.util.HashMap

internal class ProgressOutputStream(private val callbackHandler: Handler?) :
    OutputStream(),
    GraphRequestCallback {
    private val progressMap: MutableMap<GraphRequest, RequestProgressTracker> = HashMap()
    private var currentRequest: GraphRequest? = null
    private var currentProgress: RequestProgressTracker? = null

    public var totalBytes = 0
        private set

    public override fun onCurrentRequestChanged(currentRequest: GraphRequest?) {
        this.currentRequest = currentRequest
        // Switching back to an earlier request picks up its existing tracker, so that request's
        // count keeps adding up.
        this.currentProgress = if (currentRequest != null) progressMap[currentRequest] else null
    }

    public fun getProgressMap(): Map<GraphRequest, RequestProgressTracker> {
        return progressMap
    }

    public fun addProgress(size: Long) {
        val currentRequest = currentRequest
        if (currentRequest == null) {
            return
        }

        if (currentProgress == null) {
            val progress = RequestProgressTracker(callbackHandler, currentRequest)
            currentProgress = progress
            progressMap.put(currentRequest, progress)
        }

        this.currentProgress?.addProcessedBytes(size)
        // The total counts every byte given to any request, across all trackers together.
        totalBytes += size.toInt()
    }


    public override fun write(buffer: ByteArray) {
        addProgress(buffer.size.toLong())
    }

    public override fun write(buffer: ByteArray, offset: Int, length: Int) {
        // Only length is counted and offset is ignored, so write(buf, 10, 5) adds 5.
        addProgress(length.toLong())
    }

    public override fun write(oneByte: Int) {
        addProgress(1)
    }
}
