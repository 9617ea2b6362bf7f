/*
 * Makes the lyrics list interactive: drags and flings move it through the base class scrolling,
 * and a center view shows the time of the line at the middle. A main-thread Handler carries two
 * delayed messages. Message 0, sent 4 s after the finger lifts, hides that view and scrolls back
 * to the line above the selection; message 1, sent 1 s after a line is picked, releases the lock
 * that filters progress updates. Tapping a line or the center view selects that line and reports
 * it through onPlayClick. The center and time views stay null until bindView attaches them.
 */
package com.music.player.feature.lyrics

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import app.core.FormatUtils
import app.core.LpLyricsLine
import app.core.LyricsLine
import app.core.LyricsStyle
import app.core.LyricsUtils
import com.music.player.feature.lyrics.model.LyricsInfo
import kotlin.jvm.JvmOverloads
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 歌词详情
 */
class LpLyricsDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbsLyricsView<LpLyricsLine>(context, attr, defStyleAttr) {
    private var emptyView: View? = null
    private var lyricView: TextView? = null

    /**
     * While true, isSmoothScrollAllowed is false, so playback progress doesn't pull the list away
     * from where the user put it, and lines draw with the touch flag.
     */
    private var userTouching = false
    /**
     * Set when a line is picked, so brief backward or unchanged progress from the player is
     * ignored until message 1 arrives.
     */
    private var lyricLocked = false
    private val handler: Handler

    var onPlayClick: ((LyricsLine) -> Unit)? = null
    /**
     * Passed to LyricsUtils.parseLines when lyrics are turned into lines.
     */
    private val lineParser = LyricsStyle(this)
    private var lastProgressTime = 0L

    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        hideCenterView()
                        // This is the same target as the base toFirstVisibleItem: the line above
                        // the current selection.
                        mScroller.scrollToItem((selectIndex - 1).coerceAtLeast(0))
                    }

                    1 -> {
                        lyricLocked = false
                    }

                }
            }
        }
    }

    private val gestureDetector =
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent?): Boolean {
                onTouchDown()
                return super.onDown(e)
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (e == null) {
                    return false
                }
                // A result of -1 means the tap hit no line; the tap is then ignored but still
                // consumed.
                LyricsUtils.findLineIndexAt(this@LpLyricsDetailView, e.y, mLineList).takeIf { it != -1 }
                    ?.let {
                        mLineList.getOrNull(it)?.let {
                            hideCenterView()
                            lyricLocked = true
                            cancelAutoScroll()
                            selectLine(it)
                            scheduleUnlock()
                            onPlayClick?.invoke(it.line)
                        }
                    }
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                this@LpLyricsDetailView.mScroller.fling(velocityY)
                return true
            }

            // distanceY is positive when the finger moves up, which is the sign scrollBy expects
            // for moving toward later lines.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                this@LpLyricsDetailView.scrollBy(distanceY)
                return true
            }
        })

    private fun playLyricLine(it: LpLyricsLine) {
        hideCenterView()
        lyricLocked = true
        selectLine(it)
        scheduleUnlock()
        onPlayClick?.invoke(it.line)
    }

    private fun scheduleUnlock() {
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * Each call replaces any pending auto-scroll, so the 4 s wait restarts from the latest
     * release.
     */
    private fun scheduleAutoScroll() {
        cancelAutoScroll()
        handler.sendEmptyMessageDelayed(0, 4000)
    }

    /**
     * A touch shows the center view, halts any fling or scroll animation, and cancels the pending
     * return to the selection.
     */
    private fun onTouchDown() {
        emptyView?.visibility = View.VISIBLE
        userTouching = true
        mScroller.stopScroll()
        cancelAutoScroll()
    }

    private fun hideCenterView() {
        userTouching = false
        emptyView?.visibility = View.GONE
    }

    /**
     * Every event is consumed so the detector sees the whole gesture; up and cancel start the 4 s
     * auto-scroll timer before the event is passed on.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        when (event.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                scheduleAutoScroll()
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun updateProgress(time: Long, smooth: Boolean) {
        // lastProgressTime is updated even for ignored values. Example: after 5000, a value of
        // 4950 gives -50 and is dropped while locked, while 5010 passes through.
        val delta = time - lastProgressTime
        lastProgressTime = time
        // 锁定期间忽略小幅回退的进度
        if (lyricLocked && delta in -100..0) {
            return
        }
        super.updateProgress(time, smooth)
    }

    override fun onCenterItemChanged() {
        super.onCenterItemChanged()
        // When no line crosses the middle (index -1), the center view is hidden instead of the
        // time being updated.
        val line = mLineList.getOrNull(centerVisibleItem)
        if (line != null) {
            lyricView?.text = FormatUtils.formatTime(line.time)
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    override fun reset() {
        super.reset()
        emptyView?.visibility = View.GONE
    }

    fun bindView(view: View?) {
        if (view == null) {
            return
        }
        emptyView = view.findViewById(R.id.ut)
        lyricView = view.findViewById(R.id.abj)
        // The click plays whichever line currently crosses the middle.
        emptyView?.setOnClickListener {
            mLineList.getOrNull(centerVisibleItem)?.let {
                playLyricLine(it)
            }
        }
    }

    private fun cancelAutoScroll() {
        handler.removeMessages(0)
    }

    override fun parseLines(lyricsInfo: LyricsInfo?): List<LpLyricsLine> {

        // Null lyrics give an empty list, which makes the base class stop its refresher.
        return lyricsInfo?.let {
            LyricsUtils.parseLines(it, lineParser)
        }.orEmpty()
    }

    override fun isSmoothScrollAllowed(): Boolean {
        return !userTouching
    }

    override fun drawLine(canvas: Canvas, index: Int, line: LpLyricsLine) {
        // The second argument is true while the user is touching the view.
        line.draw(canvas, !isSmoothScrollAllowed())
    }

    companion object
}
