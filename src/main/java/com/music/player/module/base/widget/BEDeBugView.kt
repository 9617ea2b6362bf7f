/*
 * A debug panel that pretty-prints any object as JSON into a text view and copies that text to the
 * clipboard on a double tap. The init block inflates the layout and builds the gesture detector.
 * onFinishInflate looks up the scroll view and text view and feeds the scroll view's touches into
 * the detector.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.google.gson.GsonBuilder
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.copyToClipboard
import androidx.constraintlayout.widget.ConstraintLayout

class BEDeBugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var scrollView: DebugScrollView? = null
    private var textView: LPTextView? = null
    private var gestureDetector: GestureDetector? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.bl, this)
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    val text = textView?.text
                    // Nothing is copied or announced when the text is empty, or null because the
                    // text view was not found.
                    if (!TextUtils.isEmpty(text)) {
                        text.toString().copyToClipboard()
                        ToastUtil.showToast("Copied to clipboard.")
                    }
                    return super.onDoubleTap(e)
                }
            })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        scrollView = findViewById(R.id.a4r)
        textView = findViewById(R.id.abs)
        // The scroll view and text view are looked up only here, and this runs only when the view
        // is inflated from XML.
        scrollView?.setOnTouchListener { v, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }
    }

    fun <T> showModel(model: T) {
        setVisibility(View.VISIBLE)
        // Gson serializes the model by reflection, and pretty printing puts each field on its own
        // indented line for reading.
        val gsonBuilder = GsonBuilder().setPrettyPrinting()
        val gson = gsonBuilder.create()
        val debugString = gson.toJson(model)
        textView?.setText(debugString)
    }

    fun hide() {
        setVisibility(View.GONE)
    }
}
