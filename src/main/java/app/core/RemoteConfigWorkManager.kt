package app.core

import android.os.Handler
import android.os.Looper
import com.music.player.config.firebase.RemoteConfigWorkExecutor

/**
 * Runs the remote-config fetches: each request goes to one RemoteConfigWorkExecutor after its delay,
 * on the main thread, and the executor schedules its own retries and the next periodic fetch here.
 */
class RemoteConfigWorkManager {
    private val handler = Handler(Looper.getMainLooper())
    private val executor = RemoteConfigWorkExecutor()

    fun schedule(delayMillis: Long, config: WorkRequestConfig) {
        handler.postDelayed({ executor.execute(this, config) }, delayMillis.coerceAtLeast(0L))
    }

    /** Told how a fetch ended; a failure also says whether the failed run was a retry. */
    open class Callback {
        open fun onError(e: Exception, fatal: Boolean) {
            AppLog.logWarn(TAG, "remote config fetch failed (retry: $fatal): $e")
        }

        open fun onComplete(success: Boolean) {
            AppLog.logInfo(TAG, "remote config fetched, new values activated: $success")
        }

        fun onFailure(e: Exception, isRetry: Boolean) = onError(e, isRetry)

        fun onResult(success: Boolean) = onComplete(success)
    }

    private companion object {
        const val TAG = "RemoteConfigWork"
    }
}
