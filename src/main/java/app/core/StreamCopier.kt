package app.core

import java.io.InputStream
import java.io.OutputStream

/**
 * 复制流不关闭
 *
 * Copies everything from this `InputStream` to the given `OutputStream`.
 */
@Suppress("SameParameterValue")
fun InputStream.copyStream(
    out: OutputStream,
    bufferSize: Int = DEFAULT_BUFFER_SIZE
): Long {
    // Neither stream is closed here; the loop ends only when read returns -1.
    val buffer = ByteArray(bufferSize)
    var bytesCopied = 0L
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)

        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
