package app.core

import android.graphics.drawable.Drawable
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import java.io.File
import java.util.Locale

/**
 * Cover art of a media item (its own cover URL, else the cover found for the file) loaded into image views with rounded corners, and the MIME type of a file path.
 */
object CoverLoader {

    /** What Glide loads as the cover of [media]. */
    @JvmStatic
    fun getCoverUri(media: MediaWrapper): Any? =
        media.coverUrl?.takeIf { it.isNotEmpty() } ?: with(MediaWrapperUtils) { media.getCover() }

    @JvmStatic
    fun coverIconFor(media: MediaWrapper): Any? = getCoverUri(media)

    /** Loads the cover of [media] into [view]; [radius] is in dp. */
    @JvmStatic
    fun loadCover(view: ImageView?, media: MediaWrapper, placeholder: Int, radius: Float, listener: RequestListener<Drawable>?) {
        if (view == null) return
        ImageLoaderUtils.loadRounded(view.context, getCoverUri(media), placeholder, radius, view, listener)
    }

    @JvmStatic
    fun load(view: ImageView?, media: MediaWrapper, placeholder: Int, radius: Float, listener: RequestListener<Drawable>?) =
        loadCover(view, media, placeholder, radius, listener)

    @JvmStatic
    fun loadRounded(view: ImageView?, media: MediaWrapper, placeholder: Int, radius: Float, listener: RequestListener<Drawable>?) =
        loadCover(view, media, placeholder, radius, listener)

    @JvmStatic
    fun setImageURI(view: ImageView?, media: MediaWrapper, placeholder: Int, radius: Float, listener: RequestListener<Drawable>?) =
        loadCover(view, media, placeholder, radius, listener)

    /** The MIME type of the file's extension ("audio/mpeg"...), or null when unknown; the app's own ".lmf" is a downloaded song (DownloadUtil's realDownload). */
    @JvmStatic
    fun getMimeType(path: String?): String? {
        val ext = FileDeleter.getExtension(path)?.substring(1)?.lowercase(Locale.ENGLISH) ?: return null
        return if (ext == "lmf") "audio/mpeg" else MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    @JvmStatic
    fun normalize(path: String?): String? = getMimeType(path)

    @JvmStatic
    fun isExistingFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
