package com.music.player.feature.ringtone

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * A handle of the ringtone selection. It reports a press, each move and the release to its
 * listener with the touch's x on screen, and tells it when it takes the focus.
 */
class MarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface Listener {
        fun onMarkerDown(marker: MarkerView?, positionInRv: Float)
        fun onMarkerDrag(marker: MarkerView, positionInRv: Float)
        fun onMarkerUp(marker: MarkerView)
        fun onMarkerFocus(marker: MarkerView)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                listener?.onMarkerDown(this, event.rawX)
            }
            MotionEvent.ACTION_MOVE -> listener?.onMarkerDrag(this, event.rawX)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onMarkerUp(this)
        }
        return true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) listener?.onMarkerFocus(this)
    }
}
