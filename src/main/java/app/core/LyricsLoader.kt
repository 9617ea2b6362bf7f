/*
 * Turns lyric streams or content locations into LyricsInfo, trying the LRC parser first and then
 * the plain-text one. Locations are opened through the application's ContentResolver. A missing
 * file, or an IOException or NumberFormatException during parsing, yields null instead of
 * throwing.
 */
package app.core

import android.net.Uri
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.lyrics.model.LyricsInfo
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

// 歌词加载器：对外提供统一的歌词获取入口
object LyricsLoader {
    // 定义了所有支持的歌词格式解析器
    private val parsers = arrayListOf<LyricsStore>(
        LrcParser(), TxtLyricsParser()
    )

    // 按类型选择解析器，没有匹配的类型时使用文本解析器
    fun parse(stream: InputStream, type: String): LyricsInfo? {
        // A type that matches no parser's key gets a new TxtLyricsParser.
        return (parsers.firstOrNull {
           it.getKey() == type
        } ?: TxtLyricsParser()).parseSafely(stream)
    }

    // 找到歌词
    fun findLyrics(text: String): LyricsInfo? {
        for (parser in parsers) {
            // Each parser opens the location anew, so one parser's reads never consume another's
            // stream; a result with no lines counts as a miss.
            val lyricsInfo = parser.parseLocation(text)
            if (lyricsInfo != null && !lyricsInfo.lyricsInfoList.isNullOrEmpty()) {
                return lyricsInfo
            }
        }
        return null
    }

    // 通过ContentResolver打开指定位置的输入流，文件不存在时返回null
    private fun openLocation(location: String): InputStream? {
        return try {
            // Exceptions other than FileNotFoundException from Uri.parse or openInputStream still
            // propagate.
            MusicPlayerApplication.getInstance().contentResolver.openInputStream(Uri.parse(location))
        } catch (e: FileNotFoundException) {
            null
        }
    }

    // 解析输入流，出现IO或数字格式错误时返回null
    private fun <T> StreamParser<T>.parseSafely(inputStream: InputStream?): T? {
        if (inputStream == null) return null
        return try {
            parse(inputStream)
        } catch (e: IOException) {
            null
        } catch (e: NumberFormatException) {
            null
        }

    }

    private fun <T> StreamParser<T>.parseLocation(location: String): T? {
        return parseSafely(openLocation(location))
    }

    // 将文件的数据流读取为指定的文本
    fun readText(text: String): String? {
        val parser = TextStreamReader()
        return parser.parseLocation(text)
    }
}
