/*
 * Loads, previews and saves song lyrics, doing file work on the IO dispatcher and publishing
 * results to LiveData on the main thread. lyricsUriData is the shared state: getLyricsContent,
 * getLyricsInfo and createLyricTempFile set it, and applyLyrics and saveLyrics read it through
 * findExistingLyricsFile to find the file to move or delete. applyLyrics therefore depends on a
 * location already being set, and it also reuses the type stored by the most recent getLyricsInfo.
 */
package com.music.v4.gui.viewmodels

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FileDeleter
import app.core.LyricsLoader
import app.core.FileUtils.getFileExtension
import app.core.isLrcFormat
import app.core.FileUtils.sanitizeFileName
import com.music.player.data.Lyrics
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.copyFileToStream
import com.music.player.module.base.util.getLyricsDir
import com.music.player.module.base.util.writeMediaTextFile
import com.music.player.module.base.util.writeTempLyrics
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LyricsViewModel : ViewModel() {
    val lyricsContentData = MutableLiveData<String?>()
    val lyricsData = MutableLiveData<Lyrics?>()
    val lyricsUriData = MutableLiveData<String?>()
    /**
     * Holds the type from the last getLyricsInfo lookup, not an address; applyLyrics copies it
     * into the saved Lyrics.
     */
    private var lyricsUrl: String? = null

    fun getLyricsContent(lyricsLocation: String?, media: MediaWrapper) {
        // Set synchronously, before loading starts, so a later save can already see the location;
        // a blank value is stored too.
        lyricsUriData.value = lyricsLocation
        viewModelScope.launch {
            val lyrics = withContext(Dispatchers.IO) {
                // Without an explicit location, fall back to the lyrics attached to the media
                val path = if (lyricsLocation.isNullOrBlank()) media.lyrics?.lyricUrl else lyricsLocation
                // A null path yields null content, which is still published and clears any earlier
                // text.
                path?.let { LyricsLoader.readText(it) }
            }
            lyricsContentData.value = lyrics
        }
    }

    fun getLyricsInfo(lyricsLocation: String?) {
        // A blank location returns early and leaves all LiveData values unchanged.
        if (lyricsLocation.isNullOrBlank()) return
        lyricsUriData.value = lyricsLocation
        viewModelScope.launch {
            val lyrics = withContext(Dispatchers.IO) {
                val info = LyricsLoader.findLyrics(lyricsLocation)
                lyricsUrl = info?.type
                info?.lyricsContent
            }
            lyricsContentData.value = lyrics
        }
    }

    fun applyLyrics(media: MediaWrapper) {
        viewModelScope.launch {
            val lyrics = withContext(Dispatchers.IO) { 
                // With no existing file at the tracked location, nothing is attached and
                // lyricsData receives null.
                val oldLyricsFile = findExistingLyricsFile() ?: return@withContext null
                // Base names longer than 100 characters are cut to 100, then the media hash is
                // appended: for example, "song" with hash -42 becomes "song-42".
                val lyricsFileNameWithoutExtension = 
                    media.baseName.let { if (it.length > 100) it.substring(0, 100) else it } + media.hashCode()
                // Keeps the old file's extension, so an .lrc file stays .lrc after the move.
                val newLyricsFile = File(getLyricsDir(), 
                    sanitizeFileName(lyricsFileNameWithoutExtension) + getFileExtension(oldLyricsFile.path))
                // Copy and delete when the file cannot be moved
                if (runCatching { oldLyricsFile.renameTo(newLyricsFile) }.getOrNull() != true) {
                    copyFileToStream(oldLyricsFile, FileOutputStream(newLyricsFile))
                    FileDeleter.deleteFile(oldLyricsFile.path)
                }
                
                val lyrics = Lyrics(
                    lyricUrl = Uri.fromFile(newLyricsFile).toString(), 
                    lyricsSource = "google_search",
                    type = lyricsUrl
                )
                MediaLibraryManager.getInstance().attachLyrics(media, lyrics)
                MediaPlayLogger.reportLyricsDisplay("save_lyrics_succeed", media.category, 
                    "lyrics_preview", media, lyrics, null)
                lyrics
            }
            lyricsData.value = lyrics
        }
    }

    fun createLyricTempFile(content: String) {
        // Failures while writing are ignored
        val handler = CoroutineExceptionHandler { _, _ -> }
        // With the handler, a failed write cancels quietly, and lyricsUriData keeps its previous
        // value.
        viewModelScope.launch(handler) {
            val lyrics = withContext(Dispatchers.IO + handler) { 
                val extension = if (content.isLrcFormat) ".lrc" else ".txt"
                writeTempLyrics(extension, content).toString()
            }
            lyricsUriData.value = lyrics
        }
    }

    fun saveLyrics(content: String, media: MediaWrapper, operationSource: String?) {
        // Failures while writing are ignored
        val handler = CoroutineExceptionHandler { _, _ -> }
        viewModelScope.launch(handler) {
            val lyrics = withContext(Dispatchers.IO + handler) { 
                val isLrc = content.isLrcFormat
                val extension = if (isLrc) ".lrc" else ".txt"
                val lyricsPath = writeMediaTextFile(media, extension, content).toString()
                // Runs only after the new file is written, so a failed write leaves the earlier
                // file, for example a temp file from createLyricTempFile, in place.
                findExistingLyricsFile()?.let { FileDeleter.deleteFile(it.path) }

                // Only "lyrics_edit" maps to "customize"; null or any other source gives
                // "google_search".
                val source = if (operationSource == "lyrics_edit") "customize" else "google_search"
                val lyrics = Lyrics(
                    lyricUrl = lyricsPath,
                    type = if (isLrc) "LRC" else "TXT",
                    lyricsSource = source
                )
                MediaLibraryManager.getInstance().attachLyrics(media, lyrics)
                MediaPlayLogger.reportLyricsDisplay("save_lyrics_succeed", media.category, 
                    operationSource, media, lyrics, null)
                lyrics
            }
            lyricsData.value = lyrics
        }
    }

    private fun findExistingLyricsFile(): File? {
        val lyricsPath = lyricsUriData.value
        if (lyricsPath.isNullOrBlank()) return null
        // Accepts both file URIs and plain paths: Uri.parse("/x/a.lrc").path is "/x/a.lrc".
        val lyricsFile = File(Uri.parse(lyricsPath).path ?: return null)
        return if (lyricsFile.exists()) lyricsFile else null
    }
}
