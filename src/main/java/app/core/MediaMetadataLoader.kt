package app.core

import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

/**
 * Points a MediaMetadataRetriever at a media file: by path when the file can be read directly,
 * else through its content uri (scoped storage). [onLoaded] reads the tags; any failure goes to
 * [onError].
 */
object MediaMetadataLoader {
    @JvmField
    val instance = this

    fun load(retriever: MediaMetadataRetriever, path: String?, uri: Uri?, onLoaded: () -> Any?, onError: (Exception) -> Unit) {
        try {
            if (!path.isNullOrEmpty() && File(path).canRead()) {
                retriever.setDataSource(path)
            } else {
                retriever.setDataSource(AppContext.getContext(), uri)
            }
            onLoaded()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
