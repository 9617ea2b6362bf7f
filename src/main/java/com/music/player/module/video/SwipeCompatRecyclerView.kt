/*
 * A RecyclerView that steers its parent's touch interception inside dispatchTouchEvent, before the
 * normal RecyclerView handling. Every event updates lastTouchX and lastTouchY, so each move is
 * measured against the previous event and not against the start of the gesture.
 */
package com.music.player.module.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

class SwipeCompatRecyclerView @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr){

    private var lastTouchX = 0.0f

    private var lastTouchY = 0.0f

    /**
     * A density-scaled pixel distance: a vertical move must exceed it, with the horizontal move
     * below it, before the gesture is handed back.
     */
    private val pagingTouchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop

    // Keeps leftward horizontal swipes in this list and gives clear vertical drags back to the parent
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ev.apply {
            val x = this.x
            val y = this.y
            when (this.action) {
                 MotionEvent.ACTION_MOVE -> {
                     val xDiff = x - lastTouchX
                     val yDiff = Math.abs(y - lastTouchY)
                     val xDiffAbs = Math.abs(xDiff)
                     // Example: a move of x -20, y +8 is leftward and 10 > 8, so the parent may
                     // not intercept. A move of x -10, y +8 fails this test and falls through to
                     // the vertical check.
                     if(xDiffAbs > 0 && xDiff < 0 && xDiffAbs * 0.5f > yDiff){
                         this@SwipeCompatRecyclerView.parent.requestDisallowInterceptTouchEvent(true)
                     }else if(yDiff > pagingTouchSlop &&  xDiffAbs < pagingTouchSlop){
                         this@SwipeCompatRecyclerView.parent.requestDisallowInterceptTouchEvent(false)
                     }
                 }
                // Cancel and up both clear the request, so the next gesture starts with the parent
                // free to intercept.
                MotionEvent.ACTION_CANCEL ->{
                    this@SwipeCompatRecyclerView.parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    this@SwipeCompatRecyclerView.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Stored on every action, down included, so the first move of a gesture is compared
            // with its down point.
            lastTouchX = x
            lastTouchY = y
        }
        return super.dispatchTouchEvent(ev)
    }
}
