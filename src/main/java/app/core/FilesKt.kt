/*
 * Reads and writes whole files as text or bytes, and closes each stream through use even when the
 * operation throws.
 */
package app.core

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

@Throws(IOException::class)
fun File.readText(charset: Charset = Charsets.UTF_8): String {
    // Closing the reader also closes the FileInputStream it wraps.
    return InputStreamReader(FileInputStream(this), charset).use {
        it.readText()
    }
}

@Throws(IOException::class)
fun File.writeBytes(array: ByteArray) {
    // Opening a FileOutputStream this way creates the file or truncates it, so the old content is
    // replaced.
    FileOutputStream(this).use {
        it.write(array)
    }
}

@Throws(IOException::class)
fun File.writeText(text: String, charset: Charset = Charsets.UTF_8) {
    writeBytes(text.toByteArray(charset))
}
