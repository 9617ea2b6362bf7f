/*
 * Draws a ring of audio bars around the view's centre, one bar per frequency band, with lengths
 * that follow the fft data held by the base class. Each onFftUpdated call starts a coroutine on
 * the view's lifecycle scope. There, calculateSpectrum runs on a background dispatcher and turns
 * band power, averaged over recent frames, into bar lengths, and the result is queued in
 * frameQueue. onDraw takes one queued frame per pass and keeps invalidating until the queue is
 * empty. onSizeChanged derives innerRadius and barWidth from the width, and on devices with more
 * than four cores each bar also gets a tinted gradient triangle drawn in an offscreen layer.
 */
package com.music.player.module.base.widget.visualizer

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.music.player.R

import java.util.LinkedList

import app.core.DispatcherSet
import app.core.DisplayUtils
import app.core.SgFilter

import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CircleVisualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AudioVisualizerView(context, attrs, defStyle) {

    /**
     * Receives every window visibility change forwarded by onWindowVisibilityChanged.
     */
    interface VisibilityChangedListener {
        fun onVisibilityChanged(visibility: Int)
    }

    /**
     * Must not be smaller than the frequencies list, because calculateSpectrum writes one slot per
     * band. onDraw's angle step is 360 / barCount, so 120 gives a step of 3 and indices 0..119.
     */
    private var barCount = 120

    /**
     * Kept apart from mPaint, so the shader, xfermode and alpha changes made in drawBar never
     * reach the bar paint.
     */
    private var paint = Paint()

    /**
     * With SRC_IN, the second triangle pass only paints where the gradient triangle already left
     * coverage, taking its alpha from that triangle.
     */
    private var xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    private val colorEvaluator = ArgbEvaluator()
    /**
     * Longest bar in pixels, reached when a band's averaged power reaches maxValue.
     */
    private var maxHeight = DisplayUtils.dpToPx(context, 40f).toFloat()
    /**
     * Inner circle diameter as a share of the view width.
     */
    private var sizeRatio = 0.75f
    private val gradientRect = RectF()
    private val barRect = RectF()

    /**
     * startColor and endColor are the colours for factors 0 and 1 in updateColor.
     */
    private var startColor: Int = 0

    private var endColor: Int = 0
    /**
     * Built from an empty rect as a placeholder. onSizeChanged rebuilds it on devices with more
     * than four cores, the only case where drawBar uses it.
     */
    private var gradient = LinearGradient(
        gradientRect.left, gradientRect.top,
        gradientRect.right, gradientRect.bottom,
        startColor, endColor, Shader.TileMode.CLAMP
    )

    private var path = Path()
    /**
     * Half of each bar's thickness and the radius of its rounded ends. It stays zero until
     * onSizeChanged runs.
     */
    private var barWidth = 0
    private var innerRadius = 0
    /**
     * Lengths for the frame on screen. They are kept when no new frame is queued, so a redraw
     * repeats the last frame.
     */
    private var amplitudes: FloatArray
    private var visibilityListener: VisibilityChangedListener? = null

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.AudioVisualizerView, 0, 0).let { a ->
            startColor = a.getColor(2, ContextCompat.getColor(context, com.android.crashx.R.color.visualizer_start_color))
            endColor = a.getColor(0, ContextCompat.getColor(context, com.android.crashx.R.color.visualizer_end_color))
            sizeRatio = a.getFloat(1, sizeRatio)
            a.recycle()
        }
        // One length per bar, all zero until the first frame arrives.
        amplitudes = FloatArray(barCount)
        mPaint.isAntiAlias = true
        paint.isAntiAlias = true
        // Ensures onDraw is called for this view.
        setWillNotDraw(false)
    }

    private val bandCount = frequencies.size
    /**
     * Power ceiling: a band whose averaged power is at or above this value gets the full
     * maxHeight.
     */
    private val maxValue = 15000
    /**
     * history is allocated with a literal 5, so that literal and this value must change together.
     */
    private val historySize = 5

    // Band magnitudes of the last frames, one row of bandCount values per frame
    private val history = FloatArray(bandCount * 5)
    /**
     * Frames waiting to be drawn, capped at 5. onFftUpdated appends and onDraw removes, both on
     * the lifecycle scope's main thread.
     */
    private val frameQueue = LinkedList<FloatArray>()

    /**
     * Draws a triangle pointing outward from the tip of the bar, at centre + innerRadius + that
     * bar's length, reaching barLength further along the canvas's current rotation.
     */
    private fun drawBar(canvas: Canvas, barLength: Int, amplitudeIndex: Int) {
        val startX = (width / 2) + innerRadius + amplitudes[amplitudeIndex]
        val startY = (height / 2).toFloat()
        paint.color = mColor
        // The first pass paints the black gradient; the second pass recolours it with mColor
        // through SRC_IN. This only works inside the layer that onDraw saves.
        if (isMultiCore()) {
            paint.shader = gradient
            paint.xfermode = null
            path.reset()
            path.moveTo(startX, startY + barWidth)
            path.lineTo(startX, startY - barWidth)
            path.lineTo(startX + barLength, startY)
            canvas.drawPath(path, paint)
            paint.xfermode = xfermode
            paint.shader = null
        } else {
            // Without the layer, a plain 50-alpha triangle in the bar colour is drawn instead.
            paint.alpha = 50
        }
        path.reset()
        path.moveTo(startX, startY + barWidth)
        path.lineTo(startX, startY - barWidth)
        path.lineTo(startX + barLength, startY)
        canvas.drawPath(path, paint)
    }

    private fun smoothSpectrum(spectrum: FloatArray): FloatArray {
        val window = 7
        val order = 4
        val coefficients = SgFilter.coefficients(window, window, order)
        val filter = SgFilter(window, window)
        return filter.smooth(spectrum, coefficients)
    }

    // Sums the FFT power per band, averages it over the recent frames and scales it to the bar height
    private fun calculateSpectrum(): FloatArray {
        // The loop runs once per band until the FFT range is used up. i moves forward even when a
        // band gets no entries.
        val spectrum = FloatArray(barCount)
        var i = 0
        var start = 0
        while (start < size) {
            val freq = frequencies[i]
            // For example, with size 1024 the first edge 20 gives floor(2.048) = 2, so band 0
            // covers entries 0 and 1.
            var end = floor(freq / 10000f * size).toInt()
            // Rounding down to an even index keeps real and imaginary values paired, since j and
            // j+1 are read together.
            end = end / 2 * 2
            val magsCount = end - start
            var sum = 0f
            synchronized(fft) {
                run {
                    var j = start
                    while (j < end) {
                        sum += (fft[j].toDouble().pow(2.0) + fft[j + 1].toDouble().pow(2.0)).toFloat()
                        j += 2
                    }
                }
            }
            // If rounding makes end equal to start, the band gets 0 instead of a division by zero.
            val average = if (magsCount == 0) 0f else sum / magsCount
            var avg = average
            // Adds the 5 stored rows to the current value, shifts each row down by one frame and
            // puts the current value in the last row.
            for (j in 0 until historySize) {
                val index = j * bandCount + i
                avg += history[index]
                if (j != historySize - 1) history[index] = history[(j + 1) * bandCount + i]
                else history[index] = average
            }
            // Averages 6 values: with all history at zero and a current value of 600, avg is 100.
            avg /= (historySize + 1).toFloat()
            // Continuing the example, 100 / 15000 gives about 0.0067 of maxHeight.
            val v = min(avg.toDouble() / maxValue, 1.0).toFloat()
            spectrum[i] = maxHeight * v
            start = end
            i++
        }
        // Smoothed values below zero are clamped, so bars never get a negative length.
        smoothSpectrum(spectrum).forEachIndexed { index, value ->
            spectrum[index] = if (value < 0) 0f else value
        }
        return spectrum
    }

    private fun updateColor(barIndex: Int) {
        // The factor climbs from 0 to 1 over the first half of the ring and falls back after that.
        // With 120 bars, index 30 gives 0.5, index 60 gives 1 and index 90 gives 2 - 1.5 = 0.5.
        var factor = (2f / barCount) * barIndex
        if (factor > 1) factor = 2 - (2f / barCount) * barIndex
        mColor = colorEvaluator.evaluate(factor, startColor, endColor) as Int
        mPaint.color = mColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val amplitudes = frameQueue.poll()
        if (amplitudes != null) this.amplitudes = amplitudes
        if (isMultiCore()) {
            // The offscreen layer makes SRC_IN in drawBar blend only against this view's own
            // pixels.
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        }
        val angleStep = 360 / barCount
        for (rotationAngle in 0 until 360 step angleStep) {
            // With a step of 3, an angle of 357 maps to index 119.
            val index = barCount * rotationAngle / 360
            updateColor(index)
            canvas.save()
            // Every bar is drawn horizontally to the right of centre. Rotating the canvas about
            // the centre places it on the ring and turns the gradient with it.
            canvas.rotate(-rotationAngle.toFloat(), (width / 2).toFloat(), (height / 2).toFloat())
            drawBar(canvas, barWidth * 14, index)
            val startX = (width / 2) + innerRadius
            val startY = height / 2
            val barHeight = this.amplitudes[index]
            // Bars shorter than their thickness are drawn as a dot, because a rounded rect with
            // corner radius barWidth needs a length of at least 2 * barWidth.
            if (barHeight == 0f || barHeight < barWidth * 2) {
                canvas.drawCircle(startX + barWidth.toFloat(), startY.toFloat(), barWidth.toFloat(), mPaint)
            } else {
                barRect.set(
                    startX.toFloat(), startY - barWidth.toFloat(), startX + barHeight,
                    startY + barWidth.toFloat()
                )
                canvas.drawRoundRect(barRect, barWidth.toFloat(), barWidth.toFloat(), mPaint)
            }
            canvas.restore()
        }
        if (isMultiCore()) {
            canvas.restore()
        }
        // Draws continue until the queue is empty. After that, onFftUpdated restarts them.
        if (frameQueue.isNotEmpty()) invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square view using the smaller side. If either side measures 0, the first
        // measurement is kept.
        val min = min(measuredWidth, measuredHeight)
        if (min != 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a width of 800 with a sizeRatio of 0.75 gives 300 px plus 8 dp.
        val radius = (width * (sizeRatio / 2) + DisplayUtils.dpToPx(context, 8f)).toInt()
        if (radius == innerRadius) return
        innerRadius = radius
        // The result is 2r·sin(π/360), the chord of 1° at this radius. At r = 316 that is 5 px, so
        // bars 10 px thick sit 3° apart.
        barWidth = ((radius * 2) * sin(PI / barCount / 3)).toInt().absoluteValue
        if (isMultiCore()) {
            gradientRect.left = (w / 2 + innerRadius).toFloat()
            gradientRect.top = (h / 2).toFloat()
            gradientRect.right = (w / 2 + innerRadius + barWidth * 5).toFloat()
            gradientRect.bottom = gradientRect.top
            // Fades from 60% to 10% black across 5 bar widths; CLAMP holds the end alpha past that
            // point.
            gradient = LinearGradient(
                gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                ColorUtils.setAlphaComponent(Color.BLACK, 153), ColorUtils.setAlphaComponent(Color.BLACK, 26),
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityListener?.onVisibilityChanged(visibility)
    }

    override fun onFftUpdated() {
        if (fft.isEmpty()) return
        // Without a lifecycle owner the frame is dropped.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        lifecycleOwner.lifecycle.coroutineScope.launch {
            val spectrum = withContext(DispatcherSet.background()) { calculateSpectrum() }
            frameQueue.addWithLimit(5, spectrum)
            // A size of 1 means the queue was empty, so onDraw had stopped invalidating and has to
            // be restarted here.
            if (frameQueue.size == 1) invalidate()
        }
    }

    fun <T> LinkedList<T>.addWithLimit(limit: Int, e: T) {
        // When the queue is full, the oldest frame is dropped first, so only the newest `limit`
        // frames are kept.
        if (size >= limit) poll()
        offer(e)
    }

    /**
     * The layered gradient shadow is drawn only on devices with more than four processors.
     */
    private fun isMultiCore() = cpuCount > 4

    fun setVisibilityChangedListener(listener: VisibilityChangedListener) {
        this.visibilityListener = listener
    }

    companion object {
        private val cpuCount = Runtime.getRuntime().availableProcessors()

        // Upper edge of each band, as a share of the FFT size out of 10000
        private val frequencies: Array<Int> = arrayOf(
            20, 21, 22, 23, 25, 26, 27, 29, 30, 32, 34, 36, 37, 40, 42, 44, 46, 49, 51, 54,
            57, 60, 63, 66, 70, 74, 78, 80, 86, 91, 96, 101, 106, 112, 118, 124, 131, 138, 146, 153, 160, 170, 179, 189,
            199, 210, 221, 233, 245, 258, 272, 287, 302, 315, 336, 354, 373, 392, 414, 436, 459, 484, 510, 537, 566,
            596, 630, 662, 697, 734, 774, 815, 859, 905, 954, 1005, 1059, 1115, 1175, 1250, 1305, 1374, 1448, 1526,
            1608, 1694, 1785, 1880, 1981, 2087, 2199, 2317, 2500, 2572, 2710, 2855, 3009, 3170, 3340, 3519, 3707, 3906,
            4116, 4336, 4569, 4814, 5000, 5344, 5630, 5932, 6250, 6585, 6938, 7310, 7702, 8115, 8550, 9008, 9491, 10000
        )
    }
}
