/*
 * Supplies a token for a set key; fetching may throw I/O, interruption or execution errors, or
 * return null.
 */
package app.core

import java.io.IOException
import java.util.concurrent.ExecutionException

interface TokenSource {
    fun setKey(key: String)

    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun fetchToken(): String?
}
