/*
 * Wraps the base search view in a layout whose searches are sent through handleSearch to
 * onSearchListener, along with a string naming where the query came from. Tapping anywhere on the
 * layout focuses the search field and shows the keyboard. The host must pass its touch events to
 * onTouchOutside, which clears focus and hides the keyboard when the field has focus and the touch
 * lands outside this layout.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.music.player.log.SearchLogger
import com.music.player.module.search.ActionBarSearchView
import app.core.KeyboardUtils
import music.download.free.muiscplayer.offline.mp3player.R

class SearchLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ActionBarSearchView(context, attrs, defStyleAttr) {
    var onSearchListener: ((String, String) -> Unit)? = null

    /**
     * getHitRect gives this layout's bounds in its parent's coordinates, and the event's x and y
     * are compared against them; any other focused view counts as not outside.
     */
    private fun isOutsideSearchText(currentFocusView: View?, ev: MotionEvent): Boolean {
        if (currentFocusView == searchTextView) {
            val rect = Rect()
            getHitRect(rect)
            return !rect.contains(ev.x.toInt(), ev.y.toInt())
        }
        return false
    }

    private fun handleSearch(query: String, queryFrom: String) {
        // Realtime searches leave the keyboard open so the user can keep typing.
        if (!SearchLogger.isRealtimeSearch(queryFrom)) {
            KeyboardUtils.hide(searchTextView)
        }
        onSearchListener?.invoke(query, queryFrom)
    }

    override fun getLayoutId(): Int {
        return R.layout.nn
    }

    override fun initViews() {
        super.initViews()
        // Forward searches from the base search view to onSearchListener
        super.setOnSearchListener { query, queryFrom -> handleSearch(query, queryFrom) }
        setOnClickListener(this::focusSearchText)
    }

    private fun focusSearchText(view: View?) {
        searchTextView.requestFocus()
        KeyboardUtils.show(searchTextView)
    }

    fun onTouchOutside(ev: MotionEvent, currentFocusView: View?) {
        if (isOutsideSearchText(currentFocusView, ev)) {
            searchTextView.clearFocus()
            KeyboardUtils.hide(searchTextView)
        }
    }
}
