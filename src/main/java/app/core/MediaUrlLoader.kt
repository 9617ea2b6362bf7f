/*
 * Resolves a URL into observable StreamResponse2 results, with an 8000 ms default timeout, and
 * preloads with a completion callback.
 */
package app.core

import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit

interface MediaUrlLoader {
    fun load(
        url: String,
        timeOut: Long = TimeUnit.SECONDS.toMillis(8L)
    ): LiveData<StreamResponse2?>

    fun preload(originalUrl: String, duration: Long, timeout: Long, callback: Callback)

    interface Callback {
        fun onComplete(success: Boolean)
    }
}
