/*
 * Reads an identifier from a content provider on a background thread with a time limit. fetch runs
 * a UdidQueryTask on its own single-thread executor, waits up to timeoutMs, and always shuts the
 * executor down; store does nothing.
 */
package app.core

import android.content.Context
import android.net.Uri
import com.dradaza.premium.core.udid.impl.UDIDProvider
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ContentUdidFetcher(
    private val context: Context,
    val timeoutMs: Long = 5000L,
) : UdidSource {

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun fetch(): String? {
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<String?> = executor.submit(UdidQueryTask())

        val result = try {
            future.get(timeoutMs, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            // On timeout the query thread is interrupted and null is returned; failures inside the
            // task still surface as ExecutionException.
            future.cancel(true)
            null
        } finally {
            executor.shutdownNow()
        }
        return result
    }

    override fun store(udid: String) {
    }

    companion object {
    }

    inner class UdidQueryTask : Callable<String?> {
        override fun call(): String? {
            val uri =
                Uri.parse("content://" + UDIDProvider.authority("com.alvatix.premium") + "/udid")
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                cursor.use {
                    while (cursor.moveToNext()) {
                        // Column 1 holds the key and column 2 the value; the first match wins,
                        // otherwise the result is null.
                        if ("udid" == cursor.getString(1)) {
                            return cursor.getString(2)
                        }
                    }
                }
            }
            return null
        }
    }
}
