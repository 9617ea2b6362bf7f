package app.core

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.music.player.module.base.widget.crop.CropImageView
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

/** Cuts the crop frame out of an image and keeps crops as files of the app. */
object BitmapCropper {

    /**
     * The frame and the shown image are in view pixels and the image is drawn at [scale], so the
     * frame maps back to bitmap pixels by (frame - image origin) / scale, kept inside the bitmap.
     * Null when nothing of the image is inside the frame.
     */
    @JvmStatic
    fun crop(bitmap: Bitmap, parameters: CropImageView.CropParameters): Bitmap? {
        val scale = parameters.scale
        if (scale <= 0f) return null
        val left = ((parameters.crop.left - parameters.imageRectF.left) / scale).roundToInt().coerceIn(0, bitmap.width)
        val top = ((parameters.crop.top - parameters.imageRectF.top) / scale).roundToInt().coerceIn(0, bitmap.height)
        val width = (parameters.crop.width() / scale).roundToInt().coerceAtMost(bitmap.width - left)
        val height = (parameters.crop.height() / scale).roundToInt().coerceAtMost(bitmap.height - top)
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    /** Writes the bitmap as a JPEG under files/crop and returns its file Uri; null on failure. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, context: Context): Uri? {
        val dir = File(context.filesDir, "crop")
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, "crop_${System.currentTimeMillis()}.jpg")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        } catch (e: Exception) {
            AppLog.logDebug("BitmapCropper", "saveBitmap failed: $e")
            null
        }
    }
}
