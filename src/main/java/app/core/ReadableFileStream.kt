/*
 * Adapts a source opened from the given string to InputStream, with the one-byte and array read
 * overloads going through the three-argument read.
 */
package app.core

import java.io.InputStream

class ReadableFileStream(file: String) : InputStream() {

    private val source = file.openSource()

    override fun close() {
        super.close()
        source.close()
    }

    override fun read(): Int {
        val bytes = ByteArray(1)
        val errorCode = read(bytes, 0, 1)
        return if (errorCode != -1) {
            // Masking keeps the result in 0..255, so a byte can never be mistaken for the -1
            // end-of-stream value.
            bytes[0].toInt() and 0xFF
        } else {
            errorCode
        }
    }

    override fun read(bytes: ByteArray?): Int {
        return read(bytes, 0, bytes?.size ?: 0)
    }

    override fun read(bytes: ByteArray?, offset: Int, count: Int): Int {
        return if (bytes == null) -1 else source.read(bytes, offset, count)
    }

    override fun skip(count: Long): Long {
        source.skip(count)
        return count
    }
}
