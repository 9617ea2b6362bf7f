/*
 * Plugs private-file covers into Glide. The loader factory turns a PrivateFileCover model into a
 * FilePathKey, and VideoFrameDecoder decodes that key into a Bitmap. applyOptions leaves the
 * builder unchanged, so only registerComponents adds behaviour.
 */
package com.dradaza.privatefile.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.core.FilePathKey
import com.bumptech.glide.module.GlideModule as GlideComponentModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool as LruMemoryCache
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter as NoOpBitmapPool
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator as PlayerCalculator
import app.core.PrivateFileCoverLoader
import app.core.VideoFrameDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry

class PrivateFileGlideModule : GlideComponentModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val calculator = PlayerCalculator.Builder(context).build()
        val cacheSize = calculator.bitmapPoolSize
        // The decoder gets its own new pool rather than Glide's: an LRU pool of the computed size,
        // or a pool that keeps nothing when the size is zero or less.
        val bitmapPool: BitmapPool = if (cacheSize > 0) LruMemoryCache(cacheSize.toLong()) else NoOpBitmapPool()
        registry.append(
            PrivateFileCover::class.java, FilePathKey::class.java, PrivateFileCoverLoader.PrivateFileCoverFactory(context)
        )
        // Appended to the "Bitmap" bucket, after any decoders already registered there for this
        // input type.
        registry.append("Bitmap", FilePathKey::class.java, Bitmap::class.java, VideoFrameDecoder(context, bitmapPool))
    }
}
