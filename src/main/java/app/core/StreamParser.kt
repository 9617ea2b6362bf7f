/*
 * Parses an input stream into a value, identified by a key.
 */
package app.core

import java.io.IOException
import java.io.InputStream

interface StreamParser<out T> {
    fun getKey(): String

    @Throws(IOException::class)
    fun parse(inputStream: InputStream): T
}
