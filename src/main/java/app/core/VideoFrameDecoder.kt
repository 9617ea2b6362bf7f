/*
 * Glide decoder that turns a FilePathKey into one video frame as a Bitmap. `decode` reads the
 * requested time, frame option and downsample strategy from the Glide options, then opens a
 * retriever on the key's path. `chooseFrame` first tries a frame scaled to the target size, then
 * falls back to a full-size frame. The retriever is always released, and the bitmap is wrapped in
 * a resource tied to the bitmap pool.
 */
package app.core

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.bumptech.glide.load.Options as Options2
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder as VideoFrameOptions
import java.io.IOException

class VideoFrameDecoder : ResourceDecoder<FilePathKey, Bitmap> {
    private val context: Context
    /**
     * Used only to wrap the decoded bitmap in `decode`.
     */
    private val bitmapPool: BitmapPool

    constructor(context: Context, bitmapPool: BitmapPool) {
        this.context = context
        this.bitmapPool = bitmapPool
    }

    override fun handles(
        source: FilePathKey,
        options: Options2
    ): Boolean {
        // Returning false for any other type makes Glide skip this decoder for that key.
        return source.type == 2
    }

    @Throws(IOException::class)
    override fun decode(
        source: FilePathKey,
        width: Int,
        height: Int,
        options: Options2
    ): Resource<Bitmap>? {
        // With no target frame set, the time is 0 µs. Any negative value except -1 is rejected;
        // for example, -5 throws while -1 passes.
        val frameTimeMicros = options.get(VideoFrameOptions.TARGET_FRAME) ?: 0L
        if (frameTimeMicros < 0L && frameTimeMicros != -1L) {
            throw IllegalArgumentException("Requested frame must be non-negative, or DEFAULT_FRAME, given: $frameTimeMicros")
        }
        var frameOption = options.get(VideoFrameOptions.FRAME_OPTION)
        if (frameOption == null) {
            // With no frame option set, the nearest sync frame is used.
            frameOption = MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        }
        val downsampleStrategy = options.get(DownsampleStrategy.OPTION)
        val resolvedDownsampleStrategy: DownsampleStrategy
        if (downsampleStrategy == null) {
            resolvedDownsampleStrategy = DownsampleStrategy.DEFAULT
        } else {
            resolvedDownsampleStrategy = downsampleStrategy
        }
        // A new retriever is created for each decode and released in `finally`, even when
        // extraction throws.
        val retriever = CachedMetadataRetriever()
        val result: Bitmap?
        try {
            retriever.setDataSourceSafely(context, source.path)
            result = chooseFrame(
                retriever,
                frameTimeMicros,
                frameOption as Int,
                width,
                height,
                resolvedDownsampleStrategy
            )
        } catch (e: RuntimeException) {
            // Runtime failures are rethrown as IOException, matching the declared exception, so
            // Glide treats them as a failed load.
            throw IOException(e)
        } finally {
            retriever.release()
        }
        // If no frame was extracted, Glide's `obtain` returns null rather than a resource.
        return BitmapResource.obtain(result, bitmapPool)
    }

    /**
     * Extracts a frame, using [MediaMetadataRetriever.getScaledFrameAtTime] where the API level,
     * the requested size and [strategy] allow it, and falling back to
     * [MediaMetadataRetriever.getFrameAtTime] otherwise.
     *
     * @param mediaMetadataRetriever The [MediaMetadataRetriever] to use to extract the frame.
     * @param frameTimeMicros        The time in microseconds to extract the frame from.
     * @param option                 The frame option to pass to the MediaMetadataRetriever
     * frame extraction methods.
     * @param outWidth               The desired final width of the output (possibly scaled) [Bitmap].
     * @param outHeight              The desired final height of the output (possibly scaled) [Bitmap].
     * @param strategy               The [DownsampleStrategy] used to compute the scale factor
     * for getScaledFrameAtTime.
     */
    private fun chooseFrame(
        mediaMetadataRetriever: MediaMetadataRetriever?,
        frameTimeMicros: Long,
        option: Int,
        outWidth: Int,
        outHeight: Int,
        strategy: DownsampleStrategy
    ): Bitmap? {
        val result: Bitmap?
        result =
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                        && outWidth != Int.MIN_VALUE && outHeight != Int.MIN_VALUE
                        && strategy !== DownsampleStrategy.NONE)
            ) {
                null
            } else {
                extractScaledFrame(
                    mediaMetadataRetriever,
                    frameTimeMicros,
                    option,
                    outWidth,
                    outHeight,
                    strategy
                )
            }
        // A null scaled result, from skipping or failing, falls back to the unscaled frame at the
        // same time.
        return result ?: getFrame(mediaMetadataRetriever, frameTimeMicros, option)
    }

    @TargetApi(Build.VERSION_CODES.O_MR1)
    private fun extractScaledFrame(
        mediaMetadataRetriever: MediaMetadataRetriever?,
        frameTimeMicros: Long,
        option: Int,
        outWidth: Int,
        outHeight: Int,
        strategy: DownsampleStrategy
    ): Bitmap? {
        var result: Bitmap? = null
        try {
            // Read the video's dimensions and rotation from its metadata.
            var originalWidth: Int
            var originalHeight: Int
            var rotation: Int
            // Missing width or height metadata becomes -1.
            originalWidth =
                mediaMetadataRetriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toInt() ?: -1
            originalHeight =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toInt() ?: -1
            rotation =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt() ?: 0
            // For example, 1920x1080 with a rotation of 90 becomes 1080x1920, so scaling matches
            // the upright frame.
            if (rotation == 90 || rotation == 270) {
                // Swap the width and height for videos rotated by 90 or 270 degrees.
                val temp = originalWidth
                originalWidth = originalHeight
                originalHeight = temp
            }
            // If the strategy returns 0.5 for 1080x1920, the frame is requested at 540x960.
            val scaleFactor = strategy.getScaleFactor(originalWidth, originalHeight, outWidth, outHeight)
            val scaledWidth: Int = Math.round(scaleFactor * originalWidth)
            val scaledHeight: Int = Math.round(scaleFactor * originalHeight)
            // Any throwable here, such as a failed number parse, leaves the result null, so
            // `chooseFrame` falls back.
            result = mediaMetadataRetriever.getScaledFrameAtTime(
                frameTimeMicros, option,
                scaledWidth, scaledHeight
            )
        } catch (t: Throwable) {
        }
        return result
    }

    private fun getFrame(
        mediaMetadataRetriever: MediaMetadataRetriever?,
        frameTimeMicros: Long,
        option: Int
    ): Bitmap? {
        // A null retriever throws NullPointerException here, which `decode` turns into an
        // IOException.
        return mediaMetadataRetriever!!.getFrameAtTime(frameTimeMicros, option)
    }
}
