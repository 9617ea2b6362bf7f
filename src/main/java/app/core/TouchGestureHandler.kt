/*
 * Turns a view's raw touch events into player gestures: single and double taps, long press,
 * horizontal scroll, and vertical brightness or volume drags chosen by which half was touched.
 * Every touch event of the view must go through handleTouch, which feeds the GestureDetector and,
 * on up or cancel, reports the final mode and resets it. The first scroll of a touch fixes the
 * mode, and each later scroll reports its distance as a fraction of the screen's shorter side.
 */
package app.core

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs

class TouchGestureHandler(val view: View) {
    /**
     * The shorter screen side, in pixels, scales scroll distances.
     */
    private val screenMinSize =
        minOf(DisplayUtil.getScreenWidth(view.context), DisplayUtil.getScreenHeight(view.context))
    private var gestureMode: Int = GESTURE_LR_NONE
    private var callbacks: Callbacks? = null
    private val gestureDetector = GestureDetectorCompat(view.context,
        object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes handleTouch return true for ACTION_DOWN, so the view keeps
            // receiving the rest of the touch.
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            /**
             * 当一个第二次触摸的Down事件发生时，会回调这个函数
             * @param e Down事件
             */
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                callbacks?.onDoubleTap?.invoke()
                return super.onDoubleTap(e)
            }

            /**
             * 当一个长按时，会回调这个函数，在回调这个函数之前，是会先回调onDown的
             * @param event 长按的MotionEvent
             */
            override fun onLongPress(event: MotionEvent?) {
                super.onLongPress(event)
                // The mode is set before any scroll, so later scrolls in this touch skip the
                // direction check and report distanceY over half the screen, using mode 3.
                gestureMode = GESTURE_LR_LONG_PRESS
                callbacks?.onModeChange?.invoke(gestureMode)
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float,
            ): Boolean {
                // Without a start event there is no touch position to pick a side from, so the
                // scroll is consumed and nothing is reported.
                if (e1 == null) {
                    return true
                }
                // first
                if (gestureMode == GESTURE_LR_NONE) {
                    // compare the scroll distance for direction
                    gestureMode = if (abs(distanceX) > abs(distanceY)) {
                        GESTURE_LR_HSCROLL
                    } else if (e1.x <= view.width / 2f) {
                        GESTURE_LR_BRIGHTNESS
                    } else {
                        GESTURE_LR_VOLUME
                    }
                    callbacks?.onModeChange?.invoke(gestureMode)
                }

                // Vertical modes use half the short side. For example, with a 1080 px short side,
                // a brightness drag with distanceY 54 reports 54/540 = 0.1. distanceY is the
                // previous y minus the current y, so dragging upward gives a positive value.
                val contentSize =
                    if (gestureMode == GESTURE_LR_HSCROLL) screenMinSize else screenMinSize / 2
                val offset =
                    if (gestureMode == GESTURE_LR_HSCROLL) {
                        // The sign is flipped in right-to-left layouts so that moving toward the
                        // reading direction gives the same sign.
                        if (DeviceUtils.isRtl(view.context)) -distanceX else distanceX
                    } else distanceY
                val deltaPercent = offset / contentSize
                callbacks?.onScroll?.invoke(gestureMode, deltaPercent)
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                callbacks?.onSingleTap?.invoke()
                return super.onSingleTapConfirmed(e)
            }
        })

    init {
        gestureDetector.setIsLongpressEnabled(true)
    }

    fun handleTouch(event: MotionEvent?): Boolean {
        // reset when touch up
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            // The mode is reported before it is reset, so the listener still sees which gesture
            // just ended, and the next touch chooses a fresh mode.
            callbacks?.onTouchUp?.invoke(gestureMode)
            resetGestureMode()
        }
        // The event must not be null here; a null event throws.
        return gestureDetector.onTouchEvent(event!!)
    }

    private fun resetGestureMode() {
        gestureMode = GESTURE_LR_NONE
    }

    /**
     * Each call builds a new Callbacks object and replaces the old one entirely, so handlers not
     * set in this block become null.
     */
    fun setCallbacks(callBack: Callbacks.() -> Unit) {
        val callbacks = Callbacks()
        callBack(callbacks)
        this.callbacks = callbacks
    }

    class Callbacks {
        var onDoubleTap: (() -> Unit)? = null
        var onSingleTap: (() -> Unit)? = null
        var onScroll: ((touchMode: Int, percent: Float) -> Unit)? = null
        var onModeChange: ((touchMode: Int) -> Unit)? = null
        var onTouchUp: ((touchMode: Int) -> Unit)? = null
    }

    /**
     * Only the three scroll modes are public for callers to compare. NONE and LONG_PRESS are
     * private, yet the value 3 still reaches onModeChange, onScroll and onTouchUp.
     */
    companion object {
        private const val GESTURE_LR_NONE = -1
        private const val GESTURE_LR_LONG_PRESS = 3
        const val GESTURE_LR_HSCROLL = 2
        const val GESTURE_LR_VOLUME = 1
        const val GESTURE_LR_BRIGHTNESS = 0
    }
}
