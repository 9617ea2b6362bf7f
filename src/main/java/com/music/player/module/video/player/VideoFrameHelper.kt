/*
 * Shows a preview of the video frame at the scrub position, with a time label, while the user
 * drags a seek bar. onDragProgress inflates the preview on first use, records the drag position in
 * whole seconds and starts a frame load only when that second changes. Frames come from a
 * MediaMetadataRetriever that is created on demand on the IO dispatcher, then are posted to the
 * main thread, where the preview is resized for portrait or landscape. Switching media calls
 * release, which drops the retriever and any preloaded bitmap; in-flight loads notice this by
 * comparing retriever identity and discard their result.
 */
package com.music.player.module.video.player

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import app.core.DimensionUtils
import app.core.DisplayUtils
import app.core.EmptyScope
import app.core.FormatUtils
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R
import kotlin.math.roundToInt

class VideoFrameHelper(private val activity: AppCompatActivity) {
    private var media: MediaWrapper? = null
    private var timeText: TextView? = null
    private var preview: ImageView? = null
    private var container: View? = null

    private var position: Long = 0L
    private var lastPosition: Long = 0L
    /**
     * Set after the first enabled drag and never cleared by release, so the event is reported at
     * most once per helper instance.
     */
    private var dragReported = false

    @Volatile
    private var retriever: MediaMetadataRetriever? = null

    @Volatile
    private var loading = false

    private var loadJob: Job? = null

    fun onDragProgress(
        enable: Boolean?,
        currentTime: Long,
        duration: Long,
        media: MediaWrapper?
    ) {
        if (media == null) {
            return
        }

        // A null enable leaves visibility unchanged but still updates the position and the label.
        if (!dragReported && enable == true) {
            MediaPlayLogger.reportSimple(
                "drag_media_adjustment",
                "video_detail", media
            )
            dragReported = true
        }

        if (enable == true) {
            inflateViews()
            container?.isVisible = true
            // Puts the frame fetched by preloadImage on screen at once, before any drag-driven
            // load finishes.
            preloadedImage?.let {
                showImage(it)
            }
        } else if (enable == false) {
            container?.isVisible = false
        }

        setMedia(media)
        // Milliseconds to whole seconds, e.g. 65,400 ms becomes 65, so loads fire at most once per
        // distinct second.
        position = currentTime / 1000
        timeText?.text = activity.getString(
            R.string.a9e,
            FormatUtils.formatTime(currentTime),
            FormatUtils.formatTime(duration)
        )
        reloadOnPositionChange()
    }

    private fun inflateViews() {
        if (container == null) {
            // A ViewStub can be inflated only once and then leaves the hierarchy, so the container
            // null check keeps this from running again.
            container = activity.findViewById<ViewStub>(R.id.a8e).inflate()
            preview = container?.findViewById(R.id.ra)
            timeText = container?.findViewById(R.id.af2)
        }
    }

    private fun reloadOnPositionChange() {
        val position = position
        // lastPosition starts at 0, so a drag that stays at second 0 triggers no load of its own.
        if (lastPosition == position) {
            return
        }
        lastPosition = position

        loadImage()
    }

    private fun ensureRetriever(): MediaMetadataRetriever? {
        val media = media ?: return null

        if (retriever == null) {
            val newRetriever = MediaMetadataRetriever()
            // Prefers a descriptor opened from playUri and falls back to the raw uri path when
            // none is returned.
            val pfd = preview?.context?.contentResolver?.openFileDescriptor(media.playUri, "r")
            if (pfd == null) {
                newRetriever.setDataSource(media.uri.path)
            } else {
                newRetriever.setDataSource(pfd.fileDescriptor)
            }
            retriever = newRetriever
        }
        return retriever
    }

    private var preloadedImage: Bitmap? = null

    private fun loadImage(isPreLoad: Boolean = false) {
        if (loading) return
        loading = true
        val exception = CoroutineExceptionHandler { _, _ ->
            loading = false
        }
        loadJob = EmptyScope.launch(Dispatchers.IO + exception) {
            val retriever = ensureRetriever()
            if (retriever != null) {
                // Locking the retriever keeps release() from running during an extraction. The
                // identity check skips work when release has already swapped the retriever out.
                val bitmap = synchronized(retriever) {
                    if (this@VideoFrameHelper.retriever === retriever) {
                        // Seconds to microseconds, the unit getFrameAtTime expects, e.g. 65
                        // becomes 65,000,000.
                        extractFrame(retriever, position * 1000 * 1000)
                    } else {
                        null
                    }
                }
                if (bitmap != null) {
                    launch(Dispatchers.Main) {
                        // Drops the frame if the media changed while it was being extracted.
                        if (this@VideoFrameHelper.retriever !== retriever) return@launch
                        if (isPreLoad) {
                            preloadedImage = bitmap
                        }
                        showImage(bitmap)
                    }
                }
            }
            loading = false
        }
    }

    fun preloadImage(video: MediaWrapper?) {
        if (video == null) {
            return
        }
        setMedia(video)
        loadImage(true)
    }

    private fun setMedia(media: MediaWrapper) {
        // Compared with equals, so an equal wrapper keeps the current retriever.
        if (this.media != media) {
            release()
        }
        this.media = media
    }

    private fun adjustLayoutForBitmap(bitmap: Bitmap) {
        if (bitmap.width == 0) return
        val ratio = bitmap.height * 1f / bitmap.width

        // A 1080x1920 frame gives 1.78 and takes the tall 90x142 dp box; 1920x1080 gives 0.56 and
        // takes 142x82 dp. The tag records the current mode so the layout params are not
        // reassigned for every frame.
        if (ratio > 1.2) {
            // Portrait frame: use a tall preview.
            if (preview?.tag != 1) {
                preview?.tag = 1
                val layoutParams = preview?.layoutParams
                layoutParams?.width = DisplayUtils.dpToPx(activity, 90f)
                layoutParams?.height = DisplayUtils.dpToPx(activity, 142f)
                preview?.layoutParams = layoutParams
            }
        } else {
            if (preview?.tag != 2) {
                preview?.tag = 2
                val layoutParams = preview?.layoutParams
                layoutParams?.height = DisplayUtils.dpToPx(activity, 82f)
                layoutParams?.width = DisplayUtils.dpToPx(activity, 142f)
                preview?.layoutParams = layoutParams
            }
        }
    }

    private fun extractFrame(
        retriever: MediaMetadataRetriever,
        position: Long,
    ): Bitmap? {
        var bitmap: Bitmap? = null
        // Any failure is swallowed and yields a null bitmap.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                val (videoWidth, videoHeight) = retriever.run {
                    val width =
                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                            ?: 0
                    val height =
                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                            ?: 0
                    val rotation =
                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()

                    // A rotation of 90 or 270 swaps the sizes into display orientation.
                    when (rotation) {
                        90, 270 -> height to width
                        else -> width to height
                    }
                }

                // Power-of-two reduction that keeps the shorter side at least 100 px, e.g.
                // 1920x1080 gives min(19, 10) = 10, which becomes a factor of 1/8 and a size of
                // 240x135.
                val scalePercentage = DownsampleStrategy.AT_LEAST
                    .getScaleFactor(
                        videoWidth,
                        videoHeight,
                        100,
                        100
                    )

                val xCenter = (videoWidth * scalePercentage).roundToInt()
                val yCenter = (scalePercentage * videoHeight).roundToInt()

                bitmap = retriever.getScaledFrameAtTime(
                    position,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    xCenter,
                    yCenter
                ) ?: extractFrameFallback(retriever, position)
            } else {
                // getScaledFrameAtTime needs API 27, so older devices always decode full size.
                bitmap = extractFrameFallback(retriever, position)
            }
        }
        return bitmap
    }

    private fun extractFrameFallback(
        retriever: MediaMetadataRetriever,
        position: Long,
    ): Bitmap? {
        return retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    }

    fun release() {
        preloadedImage = null
        retriever?.let { old ->
            EmptyScope.launch(Dispatchers.IO) {
                synchronized(old) { old.release() }
            }
        }
        retriever = null
        loadJob?.cancel()
        media = null
        position = 0L
        lastPosition = 0L
        // Cleared so that new media can start loading right away, even while the cancelled job is
        // still winding down.
        loading = false
    }

    private fun showImage(bitmap: Bitmap) {
        adjustLayoutForBitmap(bitmap)
        preview?.setImageBitmap(bitmap)
    }

    fun applyInsets(insets: Insets) {
        // Before inflation, this finds the stub by the same id. ViewStub passes its layout params
        // to the inflated view, so a margin set early carries over.
        val view = container ?: activity.findViewById<View>(R.id.a8e)
        // Keeps the preview 110 dp above the bottom system inset.
        val bottom = insets.bottom
        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            bottom + DimensionUtils.dp(110)
    }
}
