package app.core

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.dradaza.privatefile.glide.PrivateFileCover

@GlideModule
class PrivateFileGlideModule : BaseGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        // A pool size of zero or less falls back to a pool that keeps no bitmaps.
        val poolSize = PlayerCalculator.PlayerCalculatorBuilder(context).build().poolSize
        val bitmapPool: CoverBitmapPool;
        if (poolSize > 0) {
            bitmapPool = LruMemoryCache(poolSize)
        } else {
            bitmapPool = NoOpBitmapPool()
        }

        // Covers resolve to a FilePathKey, and the decoder below turns that key into a Bitmap.
        registry.`¢`(
            PrivateFileCover::class.java,
            FilePathKey::class.java,
            PrivateFileCoverLoader.PrivateFileCoverFactory(context)
        )

        registry.`ª`(
            "Bitmap",
            FilePathKey::class.java,
            Bitmap::class.java,
            VideoFrameDecoder(context, bitmapPool)
        )
    }

}
