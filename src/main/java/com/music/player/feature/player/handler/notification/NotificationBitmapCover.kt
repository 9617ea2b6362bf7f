/*
 * Keeps notification cover bitmaps in one shared cache of at most three media items, with a
 * built-in default cover to fall back on. Callers first pass a list to loadCovers, which starts an
 * asynchronous image load for each item not already cached. When a load finishes, whether it
 * succeeds or fails, a bitmap is stored and the callback receives that media. getBitmap then reads
 * the cache, and returns the default cover for null media, an uncached item or a recycled bitmap.
 */
package com.music.player.feature.player.handler.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.core.content.ContextCompat
import app.core.AppContext
import app.core.CoverLoader
import app.core.DisplayUtils
import app.core.BitmapUtils
import app.core.GlideProvider
import app.core.ImageTarget3
import app.core.CropTransformation
import app.core.ResourceHelper
import app.core.ResourceReadyListener
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import kotlin.LazyThreadSafetyMode
import music.download.free.muiscplayer.offline.mp3player.R

class NotificationBitmapCover {
    /**
     * The cache drops the least recently used entry beyond three, so loading a longer list can
     * evict earlier covers before they are read.
     */
    private var cache = LruCache<MediaWrapper, Bitmap>(3)
    /**
     * Built once, on first use. The drawable comes from ResourceHelper, or from the packaged
     * resource with the same id when that returns null.
     */
    private val defaultCover by lazy {
        val drawable = ResourceHelper.getInstance().getDrawableById(R.drawable.ut)
        BitmapUtils.toBitmap(
            drawable ?: ContextCompat.getDrawable(
                MusicPlayerApplication.getContext(), R.drawable.ut
            )!!
        )
    }

    private fun loadCover(
        context: Context,
        media: MediaWrapper,
        callback: (MediaWrapper) -> Unit
    ) {
        GlideProvider.with(AppContext.getContext()).asBitmap()
            .load(if (media.isAudioType) CoverLoader.getCoverUri(media) else MediaWrapperUtils.getCover(media))
            .centerCrop()
            .override(196, 196)
            .transform(
                CropTransformation(),
                ImageLoaderUtils.RoundCornerTransformation(DisplayUtils.dpToPx(context, 4f))
            ).into(object : ImageTarget3<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceReadyListener<in Bitmap>?
                ) {
                    cache.put(media, resource)
                    callback(media)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failed load caches the default cover, so isCached then reports true and
                    // loadCovers will not retry this media.
                    cache.put(media, defaultCover)
                    callback(media)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    fun getBitmap(media: MediaWrapper?): Bitmap {
        if (media == null) return defaultCover
        val bitmap = cache.get(media)
        if (bitmap?.isRecycled == true || bitmap == null) return defaultCover
        return bitmap
    }

    fun loadCovers(list: List<MediaWrapper>, callback: (MediaWrapper) -> Unit) {
        val context = AppContext.getContext()
        for (media in list) {
            if (!isCached(media)) {
                loadCover(context, media, callback)
            }
        }
    }

    fun isCached(media: MediaWrapper): Boolean {
        return null != cache.get(media)
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NotificationBitmapCover() }
    }

}
