/*
 * Looks for ".lrc" lyrics files that sit next to local media files and keeps each media's `lyrics`
 * field in step with them. `findLyrics` prefers saved lyrics marked as user-saved, then a matching
 * file on disk, then any saved lyrics whose local file still exists. `updateLyrics` applies this
 * to a list and returns only the items it changed.
 */
@file:JvmName("LyricsFinderKt")

package app.core

import android.net.Uri
import com.music.player.data.Lyrics
import com.music.player.media.MediaWrapper
import java.io.File

/**
 * Changes items in place and returns only those whose lyrics were replaced or cleared, so
 * unchanged media are left out of the result.
 */
fun List<MediaWrapper>.updateLyrics(): List<MediaWrapper> {
    val newList = arrayListOf<MediaWrapper>()
    this.forEach { media ->
        val lyrics = media.findLyrics()
        // A new value counts as a change only if its URL or type differs from the media's current
        // lyrics.
        val shouldUpdate = lyrics != null && (
            lyrics.lyricUrl != media.lyrics?.lyricUrl
                || lyrics.type != media.lyrics?.type
            )
        if (shouldUpdate) {
            media.lyrics = lyrics
            newList.add(media)
        } else if (lyrics == null && media.lyrics != null &&
            !MediaUtils.isHttpUrl(media.lyrics?.lyricUrl)
        ) {
            // Cleared only when nothing was found and the old lyrics are not an http URL, so
            // remote lyrics are kept even though no local file matches.
            media.lyrics = null
            newList.add(media)
        }
    }
    return newList
}

// Lyrics files are looked up in the media's folder, by file name and by title.
private fun MediaWrapper.candidateLyricsPaths(): List<String> {
    // The folder comes from `parentFilePath`, or else from the URI path. If both are blank, there
    // are no candidate paths.
    val folder = (parentFilePath?.takeUnless { it.isBlank() }
        ?: FileDeleter.getParentFolder(this.uri?.path))?.takeUnless { it.isBlank() }
        ?: return emptyList()
    val result = arrayListOf<String>()
    // A file name without a dot is used whole as the base name.
    val fileName = this.fileName?.let { it.substringBeforeLast(".") }
    if (fileName != null && fileName.isNotBlank()) {
        // Checked first. For example, a file "song.mp3" in "/music" gives "/music/song.lrc".
        result.add(buildPath(folder, fileName, ".lrc"))
    }

    if (!this.title.isNullOrBlank()) {
        result.add(buildPath(folder, this.title, ".lrc"))
    }
    return result
}

fun MediaWrapper.findLyrics(): Lyrics? {
        val existingLyrics = this.findValidSavedLyrics()
        // Lyrics saved by the user win only while their file still exists, as checked by
        // `findValidSavedLyrics`.
        if (existingLyrics?.isFromUserSave() == true) return existingLyrics
        return this.findLyricsFile()?.let { file ->
            val uri = Uri.fromFile(file).toString()
            // Candidate paths always end in ".lrc", so a file found here is always given type
            // "LRC".
            Lyrics(lyricUrl = uri, type = uri.lyricsType(), lyricsSource = "local_match")
        } ?: existingLyrics
}

private fun MediaWrapper.findValidSavedLyrics(): Lyrics? {
    return this.lyrics?.takeIf {
        // If the URI has no path, the `return null` exits the whole function rather than just the
        // check.
        !it.lyricUrl.isNullOrBlank() &&
            !MediaUtils.isHttpUrl(it.lyricUrl) &&
            File(Uri.parse(it.lyricUrl).path ?: return null).exists()
    }
}

fun MediaWrapper.findLyricsFile(): File? {
    // Any exception while building or checking paths is swallowed, and the result is null.
    try {
        val paths = this.candidateLyricsPaths()
        // The first existing file wins, so a match on the file name beats a match on the title.
        paths.forEach {
            val file = File(it)
            if (file.exists()) {
                return file
            }
        }
    } catch (e: Exception) {
    }
    return null
}

/**
 * "song.lrc" gives "LRC". Any other ending, such as "song.txt", gives "TXT".
 */
private fun String.lyricsType(): String = if (this.endsWith("lrc")) "LRC" else "TXT"
private fun buildPath(folder: String, fileName: String, ext: String) = "$folder${File.separator}$fileName$ext"
