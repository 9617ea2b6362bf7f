/*
 * Base layout for spectrum views: subclasses draw from fft, mSampleRateHz and mPaint and react in
 * onFftUpdated. setFFTData copies incoming data while holding the array's monitor, then calls
 * onFftUpdated on the caller's thread.
 */
package com.music.player.module.base.widget.visualizer

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.crashx.R
import com.music.player.R.styleable

/**
 * 音频频谱显示View
 */
abstract class AudioVisualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    protected var mSampleRateHz = 44100 // Default
    protected val size: Int = 2048
    protected var fft = FloatArray(size) // Default

    protected var mPaint = Paint()
    protected var mColor = Color.WHITE
    private val strokeWidth = 6f

    init {
        // 从xml属性中获取自定义View属性
        val typeArray = context.theme.obtainStyledAttributes(attrs, styleable.AudioVisualizerView, 0, 0)
        // When the typed array is empty, mPaint stays a default Paint and mColor stays white.
        if (typeArray.length() > 0) {
            mColor = typeArray.getColor(
                3,
                ContextCompat.getColor(context, R.color.visualizer_color)
            )
            typeArray.recycle()
            mPaint = Paint()
            mPaint.color = mColor
            mPaint.strokeWidth = strokeWidth
            mPaint.style = Paint.Style.FILL
        }
    }

    open fun onFftUpdated() {

    }

    fun setFFTData(sampleRate: Int, fft: FloatArray) {
        mSampleRateHz = sampleRate
        synchronized(this.fft) {
            // Skips the first two input values and copies exactly size values, so the input needs
            // at least size+2 = 2050 entries or arraycopy throws.
            System.arraycopy(fft, 2, this.fft, 0, size)
        }
        onFftUpdated()
    }

}
