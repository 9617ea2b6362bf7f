/*
 * Reads an entire stream into one String, decoding it with the charset FileUtils.detectCharset
 * reports and closing the stream when done. It is registered under the key "TEXT".
 */
package app.core

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class TextStreamReader : StreamParser<String> {

    override fun getKey(): String = "TEXT"

    @Throws(IOException::class)
    override fun parse(inputStream: InputStream): String {
        val text = StringBuilder()
        // use closes the buffered stream and the caller's stream, even on failure.
        BufferedInputStream(inputStream).use { stream ->
            val encoding = FileUtils.detectCharset(stream)
            val streamReader = BufferedReader(InputStreamReader(stream, Charset.forName(encoding)))
            var line: String = ""
            while (true) {
                line = streamReader.readLine() ?: break
                // Each line is given a '\n', so the result always ends with one when there is any
                // line, and "\r\n" endings become "\n".
                text.append(line).append("\n")
            }
        }
        return text.toString()
    }
}
