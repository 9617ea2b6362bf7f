/*
 * Registers Glide components for private file covers. A loader factory turns PrivateFileCover
 * models into FilePathKey data, and a decoder in the "Bitmap" bucket turns FilePathKey into
 * bitmaps through VideoFrameDecoder. The decoder gets its own bitmap pool, sized by Glide's
 * MemorySizeCalculator.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.dradaza.privatefile.glide.PrivateFileCover
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as CoverBitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.LibraryGlideModule

@GlideModule
class PrivateFileGlideModule : LibraryGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        val poolSize = MemorySizeCalculator.Builder(context).build().bitmapPoolSize
        val bitmapPool: CoverBitmapPool;
        // When the calculated pool size is zero, a BitmapPoolAdapter is used, which keeps no
        // bitmaps for reuse.
        if (poolSize > 0) {
            bitmapPool = LruBitmapPool(poolSize.toLong())
        } else {
            bitmapPool = BitmapPoolAdapter()
        }

        // append adds these entries after any existing registrations instead of replacing them.
        registry.append(
            PrivateFileCover::class.java,
            FilePathKey::class.java,
            PrivateFileCoverLoader.PrivateFileCoverFactory(context)
        )

        registry.append(
            "Bitmap",
            FilePathKey::class.java,
            Bitmap::class.java,
            VideoFrameDecoder(context, bitmapPool)
        )
    }

}
