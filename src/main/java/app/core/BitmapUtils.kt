package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.music.player.module.base.util.Range2d

/** Bitmap checks and conversions for the blur kit (GraphKits) and the drawn seek bar thumbs. */
object BitmapUtils {

    /** A bitmap can be read when it is neither recycled nor empty. */
    @JvmStatic
    fun isBitmapValid(bitmap: Bitmap?): Boolean =
        bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    /** Range2d carries no bounds, so a restriction only asks for a non-empty size. */
    @JvmStatic
    fun isSizeValid(width: Int, height: Int, restriction: Range2d?): Boolean = width > 0 && height > 0

    /** A mutable bitmap of the input's size and config, to receive the blurred pixels. */
    @JvmStatic
    fun createOutputBitmap(input: Bitmap): Bitmap =
        Bitmap.createBitmap(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)

    /** Draws the drawable at its intrinsic size (1x1 at least) into a new bitmap. */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
