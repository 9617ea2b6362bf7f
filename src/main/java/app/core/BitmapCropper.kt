/*
 * Crops a bitmap using the crop rectangle, image rectangle and scale from a crop view, and saves a
 * bitmap as a full-quality JPEG in a temp file, returning that file's Uri. The object exposes both
 * functions as static calls.
 */
package app.core

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.music.player.module.base.util.createTempFile
import com.music.player.module.base.widget.crop.CropImageView
import java.io.FileOutputStream
import kotlin.math.roundToInt

@Suppress("SameParameterValue")
fun Bitmap.saveToTempFile(activity: Activity): Uri? {
    val tempFile = createTempFile(activity, suffix = "_crop")
    return tempFile?.let { file ->
        FileOutputStream(file).use { outputStream ->
            val saved = compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            if (saved) {
                outputStream.flush()
                Uri.fromFile(file)
            } else {
                null
            }
        }
    }
}

fun Bitmap.cropBitmap(cropParameters: CropImageView.CropParameters): Bitmap? {
    val cropRect = cropParameters.crop
    val newImageRect = cropParameters.imageRectF
    val scale = cropParameters.scale
    // View coordinates are mapped back to bitmap pixels by offsetting from the image's on-screen
    // origin and dividing by scale. For example, crop left 150, image left 50 and scale 2 give
    // cropX 50.
    val cropX = ((cropRect.left - newImageRect.left) / scale).roundToInt()
    val cropY = ((cropRect.top - newImageRect.top) / scale).roundToInt()
    val cropWidth = (cropRect.width() / scale).roundToInt()
    val cropHeight = (cropRect.height() / scale).roundToInt()
    // Returns null rather than throwing when the region runs past the bitmap's right or bottom
    // edge.
    return if (cropX + cropWidth > width || cropY + cropHeight > height) {
        null
    } else {
        Bitmap.createBitmap(this, cropX, cropY, cropWidth, cropHeight)
    }
}

/** The functions above under the names their callers use: BitmapCropper.crop / saveBitmap. */
object BitmapCropper {
    @JvmStatic
    fun crop(bitmap: Bitmap, parameters: CropImageView.CropParameters) = bitmap.cropBitmap(parameters)

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, activity: Activity) = bitmap.saveToTempFile(activity)
}
