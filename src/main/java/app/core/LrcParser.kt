/*
 * Parses LRC lyric text from a stream into a LyricsInfo. parse detects the charset, reads the
 * stream line by line and hands each line to parseLine. parseLine either stores a header tag
 * ("[ti:", "[ar:", "[offset:", "[by:", "[total:", "[al:") in the tag map or turns a timestamped
 * line into a LyricsLineInfo. parse creates the map and the line list, attaches them to the result
 * and lets parseLine fill them; the lines are sorted by start time only after the whole stream is
 * read. Lines that are neither tags nor timestamped are dropped.
 */
package app.core

import com.music.player.feature.lyrics.model.LyricsInfo
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.regex.Pattern

class LrcParser : LyricsStore {

        /**
         * Same expression as Companion.pattern; here it is used to pull each time tag out of the
         * text the companion pattern matched.
         */
        private val timePattern = Pattern.compile("\\[\\d+:\\d+(.\\d+)?\\]")

        /**
         * Appends at most one lyric line or writes one tag per call; branch order matters because
         * header tags are checked before the timestamp case.
         */
        private fun parseLine(
            lyricsInfo: ArrayList<LyricsLineInfo>, tags: HashMap<String, String>, line: String,
        ) {
            when {
                line.startsWith("[ti:") -> {
                    // Takes the value up to the last ']' in the line, so "[ti:A]B]" yields "A]B".
                    val endIndex = line.lastIndexOf("]").takeIf { it >= 0 } ?: line.length
                    // 4 is the length of "[ti:"; a line without ']' keeps the rest of the
                    // line.
                    tags[LyricsTagNames.title] = line.substring(4, endIndex)
                }
                line.startsWith("[ar:") -> {
                    val endIndex = line.lastIndexOf("]").takeIf { it >= 0 } ?: line.length
                    // Same rule as the title: 4 is the length of "[ar:".
                    tags[LyricsTagNames.artist] = line.substring(4, endIndex)
                }
                line.startsWith("[offset:") -> {
                    val endIndex = line.lastIndexOf("]").takeIf { it >= 0 } ?: line.length
                    // 8 is the length of "[offset:"; the value is stored as raw text, e.g.
                    // "[offset:500]" stores "500".
                    tags[LyricsTagNames.offset] = line.substring(8, endIndex)
                }
                line.startsWith("[by:") -> {
                    // These three tags are keyed by their own name rather than a LyricsTagNames
                    // constant, e.g. "[by:Someone]" gives subLine "by:Someone" and the key "by".
                    val subLine = line.substring(line.indexOf("[") + 1, line.lastIndexOf("]").takeIf { it >= 0 } ?: line.length)
                    // Only the part between the first and second ':' is kept, so "[by:a:b]" stores
                    // "a".
                    val tag = subLine.split(":")
                    tags[tag[0]] = if (tag.size == 1)
                        ""
                    else
                        tag[1]
                }
                line.startsWith("[total:") -> {
                    // "[total:215]" stores "215" under the key "total".
                    val subLine = line.substring(line.indexOf("[") + 1, line.lastIndexOf("]").takeIf { it >= 0 } ?: line.length)
                    val tag = subLine.split(":")
                    tags[tag[0]] = if (tag.size == 1)
                        ""
                    else
                        tag[1]
                }
                line.startsWith("[al:") -> {
                    // "[al:Album]" stores "Album" under the key "al".
                    val subLine = line.substring(line.indexOf("[") + 1, line.lastIndexOf("]").takeIf { it >= 0 } ?: line.length)
                    val tag = subLine.split(":")
                    tags[tag[0]] = if (tag.size == 1)
                        ""
                    else
                        tag[1]
                }
                else -> {
                    // find locates the first timestamp anywhere in the line, not only at its
                    // start.
                    val matcher = Companion.pattern.matcher(line)
                    if (matcher.find()) {
                        val timeMatcher = timePattern.matcher(matcher.group())
                        while (timeMatcher.find()) {
                            // Trims spaces and control characters; the brackets are then cut off,
                            // e.g. "[01:02.50]" becomes "01:02.50".
                            val v = timeMatcher.group().trim { it <= ' ' }
                            val timeString =
                                v.substring(v.indexOf('[') + 1, v.lastIndexOf(']'))
                            // MediaTextUtils converts the "mm:ss.xx" text into a millisecond start
                            // time.
                            val time = MediaTextUtils.parseTimeToMillis(timeString)
                            // Text is everything after the matched timestamp, trimmed, e.g.
                            // "[01:02.50] Hello " gives "Hello".
                            val currentLine = line.substring(matcher.end(), line.length).trim { it <= ' ' }
                            lyricsInfo.add(LyricsLineInfo(time, currentLine))
                        }
                    }
                }
            }
        }

        val format: String
            get() = "LRC"

        /**
         * Returns the format name "LRC", the same value written into each LyricsInfo this parser
         * builds.
         */
        override fun getKey(): String = format

        @Throws(IOException::class)
        override fun parse(inputStream: InputStream): LyricsInfo {
            val lines = arrayListOf<LyricsLineInfo>()
            val lyricsInfo = LyricsInfo(lines, format)
            val tags = HashMap<String, String>()
            // use closes the buffered stream, and with it the caller's stream, even if parsing
            // throws.
            BufferedInputStream(inputStream).use { iStream ->
                val encoding = FileUtils.detectCharset(iStream)
                lyricsInfo.lyricsMap = tags
                val streamReader =
                    BufferedReader(InputStreamReader(iStream, Charset.forName(encoding)))
                var line = ""
                while (true) {
                    // readLine strips line terminators and returns null at end of stream, which
                    // ends the loop.
                    line = streamReader.readLine() ?: break
                    parseLine(lines, tags, line)
                }
            }
            // Sorts by startTime through LyricsLineInfo.compareTo; the sort is stable, so lines
            // with equal times keep their order in the file.
            lines.sort()
            return lyricsInfo
        }

    companion object {

        val pattern = Pattern.compile("\\[\\d+:\\d+(.\\d+)?\\]")

    }

}
