package com.music.player.feature.ringtone

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.music.player.feature.ringtone.soundfile.SoundFile
import kotlin.math.max

/**
 * The waveform of a sound file, fitted to the view's width at its first layout: pixel x stands for the frames from
 * x * frameCount / width on. The part between the selection ([setParameters]) is drawn in the accent
 * color, the rest dimmed, and the playback position ([setPlayback], -1 for none) as a line. Every
 * draw tells the listener, so the editor can move the cursor while playing.
 */
class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Listener {
        fun onWaveformDraw()

        /** After the view's first layout; nothing by default. */
        fun onFirstLayout() {}
    }

    private var soundFile: SoundFile? = null
    private var listener: Listener? = null
    private var selectionStart = 0
    private var selectionEnd = 0
    private var playback = -1
    private var maxGain = 1
    // The pixel scale is fixed at the first layout: the editor keeps its marker positions in pixels, so a
    // later resize (a rotation keeps the screen) must not move them to other times.
    private var scaleWidth = 0

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF7B2B") }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0x99, 0x99, 0x99) }
    private val playbackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setSoundFile(soundFile: SoundFile?) {
        this.soundFile = soundFile
        maxGain = max(1, soundFile?.frameGains?.maxOrNull() ?: 1)
        invalidate()
    }

    fun hasSoundFile(): Boolean = soundFile != null

    val isReady: Boolean
        get() = soundFile != null && scaleWidth > 0

    /** The width of the whole file in pixels: the positions run from 0 to this. */
    val numFrames: Int
        get() = if (soundFile == null) 0 else scaleWidth

    private val totalSeconds: Double
        get() {
            val file = soundFile ?: return 0.0
            if (file.sampleRate <= 0) return 0.0
            return file.frameCount.toDouble() * file.samplesPerFrame / file.sampleRate
        }

    fun pixelsToSeconds(pixels: Int): Double = if (scaleWidth <= 0) 0.0 else pixels * totalSeconds / scaleWidth

    fun secondsToPixels(seconds: Double): Int = if (totalSeconds <= 0.0) 0 else (seconds * scaleWidth / totalSeconds + 0.5).toInt()

    fun pixelsToMillis(pixels: Int): Int = (pixelsToSeconds(pixels) * 1000 + 0.5).toInt()

    fun millisToPixels(millis: Int): Int = secondsToPixels(millis / 1000.0)

    fun pixelsToFrame(pixels: Int): Int {
        val frames = soundFile?.frameCount ?: return 0
        return if (scaleWidth <= 0) 0 else (pixels.toLong() * frames / scaleWidth).toInt()
    }

    fun setParameters(start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
    }

    fun setPlayback(position: Int) {
        playback = position
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (scaleWidth == 0 && w > 0) {
            scaleWidth = w
            listener?.onFirstLayout()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val gains = soundFile?.frameGains
        if (gains != null && gains.isNotEmpty() && scaleWidth > 0) {
            val center = height / 2f
            val half = height / 2f
            for (x in 0 until scaleWidth) {
                val from = (x.toLong() * gains.size / scaleWidth).toInt()
                val to = max(from + 1, ((x + 1).toLong() * gains.size / scaleWidth).toInt()).coerceAtMost(gains.size)
                var peak = 0
                for (i in from until to) peak = max(peak, gains[i])
                val h = half * peak / maxGain
                val paint = if (x in selectionStart until selectionEnd) selectedPaint else unselectedPaint
                canvas.drawLine(x.toFloat(), center - h, x.toFloat(), center + h, paint)
            }
            if (playback >= 0) {
                canvas.drawLine(playback.toFloat(), 0f, playback.toFloat(), height.toFloat(), playbackPaint)
            }
        }
        listener?.onWaveformDraw()
    }
}
