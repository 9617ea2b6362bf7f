/*
 * Shows a row of selectable options with a label that moves to the chosen one, and lets the user
 * drag a finger along the row to change the choice. setItems inflates one view per data item, tags
 * it with that item, chains the views side by side, then selects the entry equal to the given one
 * without feedback. Touch events hit-test each item by horizontal screen position and pass hits to
 * selectView, which moves the label, fires haptic feedback and reports the item through
 * selectCallback. selectedView holds the current choice, so a repeat hit on it does nothing.
 */
package com.music.player.module.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.BinaryFunction
import app.core.ScanFilterProgressData
import app.core.UnitObject
import kotlin.jvm.JvmOverloads
import music.download.free.muiscplayer.offline.mp3player.R

class LPFilterProgressView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var selectedView: View? = null

    private val container: ViewGroup
    private val label : TextView
    private val items = mutableListOf<View>()
    /**
     * Receives the selected item, plus true when the choice came from touch and false when it came
     * from setItems.
     */
    var selectCallback : BinaryFunction<in ScanFilterProgressData, in Boolean, UnitObject>? = null
    private val location = IntArray(2)
    private val bounds = RectF()

    init {
        container = LayoutInflater.from(context).inflate(R.layout.n6, this, false) as ViewGroup
        label = container.findViewById(R.id.ae2)
        addView(container)
    }

    private fun updateBounds(view: View) {
        // Screen coordinates are used because the touch is compared by rawX, which is also
        // screen-relative.
        view.getLocationOnScreen(location)
        bounds.set(location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.width).toFloat(),
            (location[1] + view.height).toFloat())
    }

    // Only the horizontal position of the touch is compared
    private fun isTouchInView(view: View, ev: MotionEvent): Boolean {
        updateBounds(view)
        return bounds.left <= ev.rawX && ev.rawX <= bounds.right
    }

    private fun selectView(view : View?, notify : Boolean) {
        if (view == null) return
        // Repeated hits on the same item during a drag stop here, so the feedback and the callback
        // fire once per change.
        if (view == selectedView) return

        val item = view.tag as? ScanFilterProgressData ?: return

        selectedView = view

        // Move the label above the selected item
        val layoutParams = label.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.startToStart = view.id
            layoutParams.endToEnd = view.id
            label.layoutParams = layoutParams

            label.setText(item.title)

            if (notify) {
                performHaptic()
            }

            selectCallback?.invoke(item, notify)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event?.action) {
            items.forEach {
                // Both edges count as inside, so a touch on a shared border matches two
                // neighbours; the later one in the list is selected last and wins.
                if (isTouchInView(it, event)) {
                    selectView(it, true)
                }
            }
            // Stops a scrolling parent from taking over the gesture while the finger moves across
            // the row.
            parent.requestDisallowInterceptTouchEvent(true)
            return true
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
            return super.onTouchEvent(event)
        }
    }

    fun setItems(data : List<ScanFilterProgressData>, select: ScanFilterProgressData) {
        val viewList = mutableListOf<View>()
        var selectView : View? = null
        data.forEach {
            val view = LayoutInflater.from(context).inflate(R.layout.j4, container, false) as TextView
            viewList.add(view)

            view.id = View.generateViewId()
            view.text = it.title
            view.tag = it

            // This compares with equals. If several entries equal select, the last one is chosen;
            // if none does, selectView gets null and the label stays as it was.
            if (select == it) {
                selectView = view
            }
        }

        items.forEach { container.removeView(it) }
        items.clear()
        items.addAll(viewList)

        // Chain the items horizontally, each to its neighbours or to the parent at the ends
        viewList.forEachIndexed { index, view ->

            val prevIndex = index - 1
            val nextIndex = index + 1

            val prevView = viewList.getOrNull(prevIndex)
            val nextView = viewList.getOrNull(nextIndex)

            // The cast expects container to be a ConstraintLayout, since the view was inflated
            // against it and got its params.
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            if (prevView == null) {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params.startToEnd = prevView.id
            }

            if (nextView == null) {
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params.endToStart = nextView.id
            }

            // Index 1 keeps the container's first child ahead of the items, and it needs that
            // child to exist. Each later item goes in front of the earlier ones in child order,
            // but on screen the constraints decide position.
            container.addView(view, 1)
        }

        selectView(selectView, false)
    }

    private fun performHaptic() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }
}
