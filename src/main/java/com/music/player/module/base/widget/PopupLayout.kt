package com.music.player.module.base.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs

/**
 * The floating window of the popup video player. Once inflated it puts itself on screen as an
 * overlay window in the bottom end corner; a drag moves the window, and every touch also goes to
 * the gesture detector of the controller (taps show the controls). dismiss() takes it off screen.
 */
class PopupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams(
        resources.displayMetrics.widthPixels / 2,
        resources.displayMetrics.widthPixels * 9 / 32,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.BOTTOM or Gravity.END
    }
    private var gestureDetector: GestureDetectorCompat? = null
    private var shown = false
    private var touchX = 0f
    private var touchY = 0f
    private var startX = 0
    private var startY = 0
    private var dragging = false
    private val touchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop

    override fun onFinishInflate() {
        super.onFinishInflate()
        windowManager.addView(this, params)
        shown = true
    }

    fun setGestureDetector(detector: GestureDetectorCompat?) {
        gestureDetector = detector
    }

    fun dismiss() {
        if (!shown) return
        shown = false
        windowManager.removeViewImmediate(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.rawX
                touchY = event.rawY
                startX = params.x
                startY = params.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - touchX
                val dy = event.rawY - touchY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                if (dragging && shown) {
                    // The window is anchored bottom-end, so moving right or down shrinks the offsets.
                    params.x = startX - dx.toInt()
                    params.y = startY - dy.toInt()
                    windowManager.updateViewLayout(this, params)
                }
            }
        }
        return true
    }
}
