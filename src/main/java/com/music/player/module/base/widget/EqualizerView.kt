/*
 * Draws four rounded bars and animates their heights through fixed keyframe tracks while playback
 * runs and the view is attached and visible. Playback state comes from PlaybackProvider on attach
 * and from PlayStatusEvent messages afterward, and both lead into startAnimation or stopAnimation.
 * The animator writes into barHeights and invalidates, and draw turns that array into rectangles.
 * Stopping restores a resting pattern rather than emptying the bars.
 */
package com.music.player.module.base.widget

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.android.crashx.R
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.PlayStatusEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.DisplayUtils
import app.core.EventBus
import app.core.EventBusHelper
import app.core.ThemeAware

class EqualizerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    ThemeAware {
    private val barSpacing: Float = DisplayUtils.dpToPx(getContext(), 3f).toFloat()
    private val barMaxHeight: Float = DisplayUtils.dpToPx(getContext(), 16f).toFloat()
    /**
     * Each entry is a fraction of barMaxHeight measured down from the top of the bar band, so a
     * larger value gives a shorter bar: 0 is full height and 1 is none. The initial values match
     * resetBarHeights.
     */
    private val barHeights = floatArrayOf(0.33f, 0f, 0.44f, 0.19f)
    private val barRect = RectF()
    private val paint: Paint
    private var animator: Animator? = null
    /**
     * This starts true and is cleared on detach; onMessageEvent uses it to stop the bars for a
     * view that is off the window.
     */
    private var attached = true
    private var color: Int = 0

    init {
        val ta = getContext().theme.obtainStyledAttributes(
            attrs, com.music.player.R.styleable.EqualizerView, 0, 0
        )
        // If reading the colour throws, the failure is swallowed and color stays 0, so the paint
        // is fully transparent.
        runCatching {
            color = ta.getColor(
                0,
                getContext().resources.getColor(R.color.night_foreground_primary)
            )
        }
        ta.recycle()
        paint = Paint()
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.FILL)
        paint.setColor(this.color)
    }

    private fun resetBarHeights() {
        barHeights[0] = 0.33f
        barHeights[1] = 0.0f
        barHeights[2] = 0.44f
        barHeights[3] = 0.19f
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        val fullWidth = (width.toFloat()
                - paddingStart
                - paddingEnd)
        // Spacing appears between the bars and on both outer sides. With width 100, no padding and
        // spacing 9, barWidth is (100 - 27 - 18) / 4 = 13.75, and the last bar ends at 91.
        val barWidth = (fullWidth
                - barSpacing * (barHeights.size - 1)
                - barSpacing * 2) / barHeights.size
        // Taking half of innerHeight above and below centres a band exactly barMaxHeight tall
        // inside the padded area.
        val innerHeight = height.toFloat() - barMaxHeight - this.paddingTop - this.paddingBottom

        for (i in barHeights.indices) {
            val x = i * (barWidth + barSpacing) + barSpacing + paddingStart
            // Example: with height 60, no padding and barMaxHeight 48, innerHeight is 12, so bars
            // end at 54. A value of 0.33 puts the top at 0.33 * 48 + 6 ≈ 21.8, leaving about 32 px
            // of bar.
            val h = barHeights[i] * barMaxHeight + innerHeight / 2 + paddingTop
            barRect[x, h, x + barWidth] = this.height - innerHeight / 2 - paddingBottom
            canvas?.drawRoundRect(barRect, barWidth, barWidth, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
        // The current state is read directly instead of waiting for the next PlayStatusEvent, so
        // the bars match playback as soon as the view appears.
        attached = true

        // Sync state
        if (visibility == VISIBLE && PlaybackProvider.isPlaying()) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.unregister(this)
        stopAnimation()
        attached = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayStatusEvent) {
        // Any event that arrives while detached or not VISIBLE stops and resets the bars, whatever
        // its playing flag says.
        if (!attached || visibility != VISIBLE) {
            stopAnimation()
            return
        }
        if (event.playing) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    @SuppressLint("Recycle")
    fun startAnimation() {
        if (visibility != VISIBLE) {
            return
        }
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // A running animator is cancelled and restarted from its beginning. The animator and its
        // single update listener are built only on the first call, so repeated starts never stack
        // listeners.
        if (animator != null) {
            animator!!.cancel()
        }
        if (animator == null) {
            animator = ValueAnimator.ofPropertyValuesHolder(
                bar1Values, bar2Values, bar3Values, bar4Values
            )
            // Each track has 26 keyframes spread evenly over 5000 ms. With the linear
            // interpolator, a bar moves between consecutive values every 200 ms, and the cycle
            // repeats forever.
            animator!!.setDuration(5000)
            animator!!.interpolator = LinearInterpolator()
            (animator as ValueAnimator).setRepeatCount(ValueAnimator.INFINITE)
            (animator as ValueAnimator).addUpdateListener(object :
                ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // Values are looked up by the property names given to the companion holders,
                    // so these keys must match those names.
                    barHeights[0] = animation.getAnimatedValue("bar1") as Float
                    barHeights[1] = animation.getAnimatedValue("bar2") as Float
                    barHeights[2] = animation.getAnimatedValue("bar3") as Float
                    barHeights[3] = animation.getAnimatedValue("bar4") as Float
                    invalidate()
                }
            })
        }
        animator!!.start()
    }

    fun stopAnimation() {
        if (animator != null) {
            animator!!.cancel()
        }
        // Stopping does not hide the bars; it restores the initial pattern and redraws once.
        resetBarHeights()
        invalidate()
    }

    override fun getView(): View = this

    override fun applyTheme(theme: Resources.Theme) {}

    companion object {
        private val bar1Values: PropertyValuesHolder = PropertyValuesHolder.ofFloat(
            "bar1",
            0.2f,
            0.8f,
            0.1f,
            0.1f,
            0.3f,
            0.1f,
            0.2f,
            0.8f,
            0.7f,
            0.2f,
            0.4f,
            0.9f,
            0.7f,
            0.6f,
            0.1f,
            0.3f,
            0.1f,
            0.4f,
            0.1f,
            0.8f,
            0.7f,
            0.9f,
            0.5f,
            0.6f,
            0.3f,
            0.1f
        )
        private val bar2Values: PropertyValuesHolder = PropertyValuesHolder.ofFloat(
            "bar2",
            0.2f,
            0.5f,
            1.0f,
            0.5f,
            0.3f,
            0.1f,
            0.2f,
            0.3f,
            0.5f,
            0.1f,
            0.6f,
            0.5f,
            0.3f,
            0.7f,
            0.8f,
            0.9f,
            0.3f,
            0.1f,
            0.5f,
            0.3f,
            0.6f,
            1.0f,
            0.6f,
            0.7f,
            0.4f,
            0.1f
        )
        private val bar3Values: PropertyValuesHolder = PropertyValuesHolder.ofFloat(
            "bar3",
            0.6f,
            0.5f,
            1.0f,
            0.6f,
            0.5f,
            1.0f,
            0.6f,
            0.5f,
            1.0f,
            0.5f,
            0.6f,
            0.7f,
            0.2f,
            0.3f,
            0.1f,
            0.5f,
            0.4f,
            0.6f,
            0.7f,
            0.1f,
            0.4f,
            0.3f,
            0.1f,
            0.4f,
            0.3f,
            0.7f
        )
        private val bar4Values: PropertyValuesHolder = PropertyValuesHolder.ofFloat(
            "bar4",
            0.3f,
            0.7f,
            0.2f,
            0.3f,
            0.5f,
            1.0f,
            0.1f,
            0.3f,
            0.6f,
            0.1f,
            0.3f,
            0.1f,
            0.4f,
            0.1f,
            0.4f,
            0.3f,
            0.4f,
            0.6f,
            0.7f,
            0.1f,
            0.8f,
            0.7f,
            0.1f,
            0.4f,
            0.1f,
            0.4f
        )
    }
}
