/*
 * Draws a theme preview in three layers. The first is a background bitmap, shrunk and optionally
 * blurred, stretched into a rectangle sized to a bundled preview image. Over it goes a dark fill
 * whose alpha is the opacity property, then the preview image itself. onSizeChanged computes the
 * rectangle and the matrices from the preview's aspect ratio at the view's height.
 * setBackgroundBitmap and setBlurRadius rebuild the scaled and blurred bitmaps, and
 * customParameters renders a blurred copy at the current settings. Nothing is drawn until
 * blurredBitmap exists.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.music.player.module.base.util.GraphKits
import com.music.v4.gui.model.ThemeModel

import kotlin.jvm.JvmOverloads

import music.download.free.muiscplayer.offline.mp3player.R

import kotlin.math.roundToInt

/**
 * Display the wallpaper image and blur
 */
class ThemeLayerView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    /**
     * Decoded once per view. If decoding throws, this stays null and onSizeChanged sets no bounds
     * or matrices.
     */
    private val previewBitmap: Bitmap? =
        try {
            BitmapFactory.decodeResource(context.resources, R.drawable.preview_theme_edit)
        } catch (e: Exception) {
            null
        }

    private val overlayPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * Alpha from 0 to 255, applied only to the dark fill; the bitmaps are drawn with their own
     * paints.
     */
    var opacity: Int = ThemeModel.defaultOpacity
        set(value) {
            field = value
            boundsPaint.alpha = value
            invalidate()
        }
    /**
     * blurRadius is what is actually passed to GraphKits.blur and is kept in 1..25 by
     * setBlurRadius. radius keeps the caller's value and is what customParameters returns.
     */
    private var blurRadius = 1
    private var radius = 1

    private val bitmapPaint: Paint = Paint()
    private val bitmapMatrix: Matrix = Matrix()
    private val bounds: Rect = Rect()
    private val boundsPaint: Paint = Paint().apply {
        color = Color.parseColor("#0F1315")
        style = Paint.Style.FILL
        alpha = opacity
    }

    private val overlayMatrix: Matrix = Matrix()
    private val defaultScale = 1.25f
    private var scale = defaultScale
    private var backgroundBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    private var scaledBitmap: Bitmap? = null
    private var drawWidth: Int = 0
    private var drawHeight: Int = 0
    private var scaledReady = false

    /**
     * Shrinks the background by scale, then sets bitmapMatrix to stretch the result back over
     * bounds. Example: a 1000×800 background at scale 1.25 becomes 800×640, and bounds of 400×500
     * give matrix scales 0.5 and 0.78125. Needs drawWidth, drawHeight and bounds from
     * onSizeChanged.
     */
    private fun updateScaledBitmap(blur: Boolean) {
        val original = backgroundBitmap ?: return

        val dstWidth = (original.width / scale).roundToInt()
        val dstHeight = (original.height / scale).roundToInt()

        scaledBitmap = Bitmap.createScaledBitmap(original, dstWidth, dstHeight, true)?.also { scaled ->
            val sx = drawWidth.toFloat() / scaled.width
            val sy = drawHeight.toFloat() / scaled.height

            bitmapMatrix.setScale(sx, sy)
            bitmapMatrix.postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
            // With blur false the shrunk bitmap is shown unblurred until setBlurRadius blurs it.
            blurredBitmap = if (blur) {
                GraphKits.blur(scaled, blurRadius)
            } else {
                scaled
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        // Order matters: background first, then the translucent fill over the same rectangle, then
        // the preview on top.
        blurredBitmap?.let { blurredBitmap ->
            canvas.drawBitmap(blurredBitmap, bitmapMatrix, bitmapPaint)
            canvas.drawRect(bounds, boundsPaint)
            previewBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, overlayMatrix, overlayPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The preview is scaled to fill the view height, with its width following the aspect
        // ratio, and is centred horizontally. Example: a 300×600 preview in a 1080×1200 view gives
        // scale 2, drawWidth 600, left 240 and bounds 240,0 to 840,1200.
        previewBitmap?.let { bitmap ->
            val scale: Float = h / bitmap.height.toFloat()

            drawHeight = h
            drawWidth = (bitmap.width * scale).toInt()
            val left: Int = (w - drawWidth) / 2
            val right: Int = left + drawWidth
            val bottom: Int = drawHeight
            bounds.apply {
                set(left, 0, right, bottom)
            }

            overlayMatrix.apply {
                setScale(scale, scale)
                postTranslate(left.toFloat(), 0f)
            }

            backgroundBitmap ?: return
            // Only the first size pass that finds a background builds the scaled bitmap. After
            // that, setBackgroundBitmap and setBlurRadius rebuild it.
            if (!scaledReady) {
                updateScaledBitmap(false)
                scaledReady = true
                invalidate()
            }
        }
    }

    fun setBlurRadius(radius: Int) {
        // Reset first so that repeated calls don't compound the downscale.
        scale = defaultScale
        this.radius = radius
        blurRadius = when {
            radius <= 1 -> 1
            else -> radius
        }

        // Radii above 25 are capped at 25, and the overshoot moves into the downscale instead.
        // Example: radius 50 gives scale 1.25 × 50 / 25 = 2.5 with blur 25, so the smaller bitmap
        // blurs more once stretched.
        if (blurRadius > 25) {
            scale = scale * blurRadius / 25
            blurRadius = 25
            updateScaledBitmap(true)
        } else {
            // Up to 25, only the blur is redone on the last scaledBitmap built; nothing happens
            // until one exists.
            scaledBitmap?.let {
                blurredBitmap = GraphKits.blur(it, blurRadius)
            }
        }
        invalidate()
    }

    fun setBackgroundBitmap(backgroundRes: Bitmap) {
        backgroundBitmap = backgroundRes
        // Before the first size pass only the reference is kept; onSizeChanged builds the scaled
        // bitmap once bounds are known.
        if (scaledReady) {
            updateScaledBitmap(false)
        }
        invalidate()
    }

    val customParameters: CustomParameters?
        get() {
            // Built from the original background rather than from blurredBitmap. At the default
            // scale the full-size bitmap is blurred; otherwise it is shrunk by the same factor as
            // on screen. Null without a background or when the blur returns null.
            val bitmap = backgroundBitmap?.let { orgBmp ->
                if (scale != defaultScale) {
                    Bitmap.createScaledBitmap(
                        orgBmp,
                        (orgBmp.width / scale).roundToInt(),
                        (orgBmp.height / scale).roundToInt(),
                        true
                    )
                } else {
                    orgBmp
                }
            } ?: return null

            val blurredBitmap: Bitmap? = GraphKits.blur(bitmap, blurRadius, null)
            if (blurredBitmap != null) {
                // Copies the blurred result into a new ARGB_8888 bitmap. The dark fill is not
                // drawn in; its alpha travels separately in CustomParameters.
                val outputBmp = Bitmap.createBitmap(
                    blurredBitmap.width,
                    blurredBitmap.height,
                    Bitmap.Config.ARGB_8888
                ).also { outputBmp ->
                    val canvas = Canvas(outputBmp)
                    canvas.drawBitmap(blurredBitmap, 0f, 0f, Paint())
                    canvas.save()
                    canvas.restore()
                }
                return CustomParameters(outputBmp, opacity, radius)
            }
            return null
        }

    /**
     * radius is the value given to setBlurRadius, not the capped blur radius.
     */
    data class CustomParameters(val bitmap: Bitmap, val alpha: Int, val radius: Int)
}
