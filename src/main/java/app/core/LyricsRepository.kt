package app.core

import android.net.Uri
import android.util.LruCache
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.Lyrics
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Loads, caches and saves the lyrics of media for MediaInfoProvider: parsed lyrics are kept in
 * memory per media, downloaded lyrics files in the on-disk [LyricsCache].
 */
class LyricsRepository {
    val lyricsInfoCache = LruCache<MediaWrapper, LyricsInfo>(20)
    private val diskCache by lazy { LyricsCache() }

    /** Reads the media's own lyrics (a local file, or a download cached before); null when none can be read. */
    fun loadLyricsInfo(mediaWrapper: MediaWrapper): LyricsInfo? {
        val lyrics = mediaWrapper.lyrics ?: return null
        if (lyrics.lyricUrl.isBlank()) return null
        val stream = if (MediaUtils.isHttpUrl(lyrics.lyricUrl)) cachedStream(lyrics.lyricUrl) else openLocal(lyrics.lyricUrl)
        return stream?.let { parseLyricsStream(mediaWrapper, lyrics, it) }
    }

    /** Opens the lyrics at [url]; http lyrics come from the disk cache and are downloaded into it when missing. */
    fun openLyricsStream(url: String, client: OkHttpClient): InputStream? {
        if (!MediaUtils.isHttpUrl(url)) return openLocal(url)
        cachedStream(url)?.let { return it }
        return try {
            val bytes = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return null
                body.bytes()
            }
            diskCache.put(cacheKey(url), ByteArrayInputStream(bytes))
            cachedStream(url) ?: ByteArrayInputStream(bytes)
        } catch (e: IOException) {
            AppLog.reportCaught(e)
            null
        }
    }

    /** Parses [stream] by the lyrics' type and keeps the result for the media; null when it cannot be parsed. */
    fun parseLyricsStream(mediaWrapper: MediaWrapper, lyrics: Lyrics, stream: InputStream): LyricsInfo? {
        val info = stream.use { LyricsLoader.parse(it, lyrics.type.orEmpty()) } ?: return null
        lyricsInfoCache.put(mediaWrapper, info)
        return info
    }

    /** Stores [lyrics] on the media and in the library, then reloads them; null when the new lyrics cannot be read. */
    fun saveLyrics(mediaWrapper: MediaWrapper, lyrics: Lyrics): LyricsInfo? {
        mediaWrapper.lyrics = lyrics
        lyricsInfoCache.remove(mediaWrapper)
        MediaRepository.getInstance().updateMediaFields(mediaWrapper, arrayOf("lyrics_info"))
        return loadLyricsInfo(mediaWrapper)
    }

    private fun cachedStream(url: String): InputStream? = try {
        diskCache[cacheKey(url)]?.takeIf { it.exists() }?.let { FileInputStream(it) }
    } catch (e: IOException) {
        null
    }

    // A plain path has no scheme and is read as a file; other locations go through the content resolver.
    private fun openLocal(location: String): InputStream? = try {
        val uri = Uri.parse(location)
        if (uri.scheme == null) FileInputStream(location)
        else MusicPlayerApplication.getContext().contentResolver.openInputStream(uri)
    } catch (e: Exception) {
        null
    }

    private fun cacheKey(url: String) = MediaTextUtils.md5(url)
}
