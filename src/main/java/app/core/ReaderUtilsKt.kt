/*
 * Extensions for character streams. copyTo pumps a Reader into a Writer until read returns -1 and
 * counts the characters; readText gathers everything into a String; lineSequence gives a line
 * sequence that can be iterated only once.
 */
package app.core

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val sw = StringWriter()
    copyTo(sw)
    return sw.toString()
}
fun BufferedReader.lineSequence(): Sequence<String> {
    return LineReaderIterable(this).constrainOnce()
}
