/*
 * Builds search text, web search URLs and server request paths from MediaWrapper fields, filters
 * media lists by subtitle URL, and parses time strings into milliseconds. getSearchUrl reads the
 * current media from PlaybackProvider and passes it to getSearchTitle, which falls back to
 * getDisplayTitle for short names. The object holds no state.
 */
package app.core

import android.net.Uri

import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaWrapper

import java.security.MessageDigest

object MediaTextUtils {

    private fun getDisplayTitle(mediaWrapper: MediaWrapper): String {
        return if (mediaWrapper.artistForDisplay != null) {
            "${mediaWrapper.baseName} ${mediaWrapper.artistForDisplay}"
        } else {
            mediaWrapper.baseName
        }
    }

    fun getSearchTitle(mediaWrapper: MediaWrapper): String {
        // Base names longer than 10 characters are used alone. Shorter ones get the artist
        // appended, so "Hello" with artist "X" becomes "Hello X".
        return if (mediaWrapper.baseName.length > 10) {
            mediaWrapper.baseName
        } else {
            getDisplayTitle(mediaWrapper)
        }
    }

    fun getSearchUrl(label: String): String {
        val mediaWrapper = PlaybackProvider.getCurrentMedia()
        var uri = Uri.parse("https://www.google.com/search")
        // With no current media, the bare search URL is returned without a q parameter.
        if (mediaWrapper != null) {
            uri = uri.buildUpon().appendQueryParameter(
                "q",
                "$label ${getSearchTitle(mediaWrapper)}"
            ).build()
        }
        return uri.toString()
    }

    fun getSongInfoPath(mediaWrapper: MediaWrapper) =
        "/ms-ops-app-server/v1/songs/info?songId=${Uri.encode(mediaWrapper.displayName)}" +
                "&url=${Uri.encode(mediaWrapper.subtitleUrl)}&musicName=${Uri.encode(mediaWrapper.baseName)}" +
                "&duration=${mediaWrapper.duration}"

    fun filterOnlineLyrics(dataList: List<MediaWrapper>): List<MediaWrapper> {
        val tmpList = mutableListOf<MediaWrapper>()
        dataList.forEach {
            // A null subtitleUrl or null lyrics fails the == true check, so that item is dropped.
            // Kept items stay in their input order.
            if (it.subtitleUrl?.startsWith("http") == true && it.lyrics?.type == "LRC") {
                tmpList.add(it)
            }
        }
        return tmpList
    }

    fun filterHttpMedia(dataList: List<MediaWrapper>): List<MediaWrapper> {
        val tmpList = mutableListOf<MediaWrapper>()
        dataList.forEach {
            if (it.subtitleUrl?.startsWith("http") == true) {
                tmpList.add(it)
            }
        }
        return tmpList
    }

    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        return StringBuilder().apply {
            digest.forEach {
                // Masking with 0xFF turns a negative byte into 0–255, so -1 gives "ff".
                // Single-digit values are zero-padded, so 10 gives "0a".
                val hex = Integer.toHexString(0xFF and it.toInt())
                if (hex.length == 1) this.append("0").append(hex) else this.append(hex)
            }
        }.toString()
    }

    fun parseTimeToMillis(time: String): Long {
        // Both ':' and '.' become separators, so "01:02.50" splits into 01, 02 and 50, giving
        // (1*60+2)*1000 + 50*10 = 62500. A three-digit last part is taken as milliseconds as it
        // stands. Any other part count returns 0, and a non-numeric part throws
        // NumberFormatException.
        val timeStr = time.replace(":", ".")
        val timeStrSplit = timeStr.replace(".", "@").split("@").toTypedArray()
        var time: Long = 0
        when (timeStrSplit.size) {
            3 -> {
                time = //分钟
                    ((timeStrSplit[0].toLong()) * 60 + // 秒
                            (timeStrSplit[1].toLong())) * 1000 + // 毫秒
                            (if (timeStrSplit[2].length == 3) timeStrSplit[2].toLong() else timeStrSplit[2].toLong() * 10)
            }
            2 -> {
                // 分钟
                time =
                    ((timeStrSplit[0].toLong()) * 60 + // 秒
                            (timeStrSplit[1].toLong())) * 1000
            }
        }

        return time
    }

    fun joinTitles(mediaWrapperList: List<MediaWrapper>): String {
        var titles = ""
        for ((index, mediaWrapper) in mediaWrapperList.withIndex()) {
            // The first item gets no separator, and a null subtitleUrl adds an empty string, so a,
            // null, b gives "a |  | b".
            titles = if (index == 0) {
                "$titles${mediaWrapper.subtitleUrl ?: ""}"
            } else {
                "$titles | ${mediaWrapper.subtitleUrl ?: ""}"
            }
        }
        return titles
    }
}
