package app.core

import com.music.player.media.MediaDatabase
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

/**
 * Puts a finished download into the media library (on the database executor, since saving must not
 * run on the main thread), so it shows among the downloaded songs.
 */
object LibraryHelper {

    @JvmStatic
    fun saveToLibrary(media: MediaWrapper) {
        MediaDatabase.getExecutor().execute {
            MediaLibraryManager.getInstance().saveMedia(media, true)
        }
    }
}
