/*
 * Turns a plain-text stream into a LyricsInfo under the key "TXT", detecting the encoding first
 * and adding each text line as a LyricsLine with 0L as its first value, in order.
 */
package app.core

import com.music.player.feature.lyrics.model.LyricsInfo
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class TxtLyricsParser : LyricsStore {
    private fun addLine(lines: ArrayList<LyricsLine>, line: String) {
        lines.add(LyricsLine(0L, line))
    }

    @Throws(IOException::class)
    override fun parse(inputStream: InputStream): LyricsInfo {
        val lines = ArrayList<LyricsLine>()
        val info = LyricsInfo(lines, getKey())
        // use closes the buffered stream, and the caller's stream with it, even if reading throws.
        BufferedInputStream(inputStream).use { stream ->
            val encoding = FileUtils.detectCharset(stream)
            val reader = BufferedReader(
                InputStreamReader(stream, Charset.forName(encoding))
            )
            var raw = reader.readLine()
            while (raw != null) {
                addLine(lines, raw)
                raw = reader.readLine()
            }
        }
        // An empty stream yields an info with no lines.
        return info
    }

    override fun getKey(): String {
        return "TXT"
    }
}
