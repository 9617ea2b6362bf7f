/*
 * Draws a vertically scrolling list of lyric lines held in mLineList, starting at
 * firstVisibleItem, whose top sits firstItemOffset pixels below the view top, with each later line
 * stacked under the one before it. Touch scrolling goes through scrollByDistance, which moves that
 * pair across line boundaries and then clamps it against topOffset and bottomOffset. Playback time
 * arrives through updateProgress or updateLyrics and becomes selectIndex. selectItem then runs a
 * 300 ms sizeProgress animation and scrolls so the line above the selection comes first. The
 * LyricsRefresher holds the TimeSource; it is scheduled while lines exist and stopped when the
 * list is empty or the view is detached.
 */
package com.music.player.feature.lyrics

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.core.DisplayUtils
import app.core.LyricsRefresher
import app.core.LyricsScroller
import app.core.LyricsUtils
import app.core.PlaybackListener
import app.core.TimeSource
import app.core.VideoMetrics
import com.music.player.feature.lyrics.model.LyricsInfo
import kotlin.jvm.JvmOverloads

/**
 * 歌词视图基类
 */
abstract class AbsLyricsView<T : VideoMetrics> @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attr, defStyleAttr), PlaybackListener {

    protected val mScroller by lazy {
        LyricsScroller(this)
    }
    private val playServerQuickCheck by lazy {
        LyricsRefresher(this)
    }
    /**
     * Lines in display order; reset() clears this list and updateLyrics refills it from
     * parseLines, so subclasses only read it.
     */
    protected val mLineList: ArrayList<T> = arrayListOf()
    private var progressAnimator: ValueAnimator? = null
    /**
     * Counts from 0 to 100 while the selection-change animation plays, and goes back to 0 whenever
     * that animation is cancelled.
     */
    var sizeProgress: Int = 0
    var lastSelectIndex: Int = -1
    var selectIndex: Int = 0
    var firstVisibleItem: Int = 0

    /**
     * Absolute index of the line that crossed the vertical middle during the last onDraw, or -1
     * when no drawn line crossed it.
     */
    var centerVisibleItem = -1
    /**
     * Y of the top of firstVisibleItem: a positive value leaves a gap above it, and a negative
     * value means it is partly scrolled off the top.
     */
    var firstItemOffset = 0f
    var lastVisibleItem: Int = 0

    /**
     * 与视图顶部的距离
     */
    protected open val topOffset: Float = DisplayUtils.dp(context, 10f).toFloat()

    /**
     * 与视图底部的距离
     */
    protected open val bottomOffset
        get() = height / 2f

    /**
     * selectItem ignores every selection while this source reports that it is not running.
     */
    open fun setPlayState(playState: TimeSource?) {
        playServerQuickCheck.playback = playState
    }

    abstract fun drawLine(canvas: Canvas, index: Int, line: T)

    /**
     * When vertical fading edges are enabled, they are drawn at full strength at both ends,
     * whatever the scroll position.
     */
    override fun getTopFadingEdgeStrength(): Float {
        return 1F
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 1F
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null || width == 0 || mLineList.isEmpty()) {
            return
        }
        // The index given to drawLine and isBeyondBottom counts from firstVisibleItem, because the
        // list is dropped before iterating; the absolute index is firstVisibleItem + index.
        var offsetY = firstItemOffset
        val last = centerVisibleItem
        centerVisibleItem = -1

        mLineList.drop(firstVisibleItem).forEachIndexed { index, line ->
            if (isBeyondBottom(offsetY, index)) {
                // Because forEachIndexed is inline, this returns from onDraw itself, so lines
                // below the view are neither drawn nor counted in lastVisibleItem.
                return
            }
            // Only the first line whose span covers height / 2 counts. onCenterItemChanged fires
            // when that index differs from the one in the previous draw, but not when no line
            // crosses the middle.
            if (centerVisibleItem == -1 && offsetY <= height / 2 && (offsetY + line.height) >= height / 2) {
                centerVisibleItem = firstVisibleItem + index
                if (centerVisibleItem != last) {
                    onCenterItemChanged()
                }
            }
            // Each line draws in its own coordinates, with y 0 at its top; restoring the canvas
            // keeps the translations from adding up.
            canvas.save()
            canvas.translate(0f, offsetY)
            drawLine(canvas, index, line)
            canvas.restore()
            lastVisibleItem = firstVisibleItem + index
            offsetY += line.height
        }
    }

    protected open fun onCenterItemChanged() {

    }

    protected open fun isBeyondBottom(offsetY: Float, index: Int): Boolean {
        return offsetY > height
    }

    fun isAnimating(): Boolean {
        return progressAnimator?.isRunning ?: false
    }

    /**
     * The View calls this while drawing, which lets the scroller advance its motion frame by
     * frame.
     */
    override fun computeScroll() {
        mScroller.computeScroll()
    }

    /**
     * A positive distanceY moves the content up toward later lines. The method returns false when
     * the move is blocked at the start or when adjustOffset had to clamp the position; scrollBy
     * uses that to stop the scroller.
     */
    fun scrollByDistance(distanceY: Float): Boolean {
        if (mLineList.isEmpty() || (distanceY < 0 && !canScrollUp()) || distanceY > 0 && !canScrollDown()) {
            return false
        }
        var offset = firstItemOffset - distanceY
        if (offset > 0f) {
            for (index in firstVisibleItem downTo 0) {
                if (index == 0) {
                    firstItemOffset = offset
                    break
                }
                val line = mLineList[index - 1]
                offset -= line.height
                if (offset <= 0) {
                    firstVisibleItem = index - 1
                    firstItemOffset = offset
                    break
                }
            }

        } else {
            val start = firstVisibleItem
            val lineCount = mLineList.size
            for (index in start until lineCount) {
                // When the scroll starts with the last line already first, its offset is pinned to
                // 0 instead of moving it further.
                if (firstVisibleItem == mLineList.size - 1) {
                    firstItemOffset = 0f
                    break
                }
                val height = mLineList[index].height
                offset += height
                if (offset >= 0) {
                    firstVisibleItem = index
                    firstItemOffset = offset - height
                    break
                }
            }

        }

        return !adjustOffset()
    }

    /**
     * 调整开始绘制的View的起始位置
     */
    private fun adjustOffset(): Boolean {
        return when {
            firstItemOffset > this.topOffset -> {
                firstVisibleItem = 0
                firstItemOffset = this.topOffset
                invalidate()
                true
            }

            else -> {
                canFillBelow()
            }
        }
    }

    /**
     * 将最后一行显示到底部
     */
    private fun alignLastItemToBottom() {
        var bottomTotal = 0
        (mLineList.size - 1 downTo 0).forEach {
            val index = it

            val line = mLineList[it]
            bottomTotal += line.height
            if (bottomTotal > height - bottomOffset) {
                firstVisibleItem = index
                firstItemOffset = height - bottomTotal - (bottomOffset)
                invalidate()
                return
            }
        }
    }

    /**
     * 最后一行已完整显示且下方留白不少于底部距离时，将最后一行对齐到底部
     */
    private fun canFillBelow(): Boolean {
        // Walks from firstVisibleItem to find the last line whose bottom is still inside the view;
        // if the list runs out first, index falls back to the last line that fit. The view aligns
        // only when that is the final line and the space under it is at least bottomOffset, e.g.
        // height 1000, bottomOffset 500 and a last line ending at 400 leave 600.
        var offset = firstItemOffset
        var lastIndex = -1
        var index = firstVisibleItem
        while (true) {
            if (index >= mLineList.size) {
                index = lastIndex
                break
            }
            offset += mLineList[index].height
            if (offset > height) {
                break
            }
            lastIndex = index
            index++
        }
        if (index == mLineList.size - 1) {
            if (height - offset >= (bottomOffset)) {
                alignLastItemToBottom()
                return true
            }
        }
        return false
    }

    private fun canScrollDown(): Boolean {
        // Scrolling is limited only when the whole list is on screen. It is then refused if any
        // running total of the heights before the last line stays within height - bottomOffset.
        // With a single line the range is empty, and scrolling stays allowed.
        if (firstVisibleItem == 0 && lastVisibleItem == mLineList.size - 1) {
            var totalHeight = 0
            (firstVisibleItem until lastVisibleItem).any {
                totalHeight += mLineList[it].height
                totalHeight <= height - (bottomOffset)
            }.run {
                return !this
            }
        }
        return true
    }

    private fun canScrollUp(): Boolean {
        return firstVisibleItem != 0 || !(firstItemOffset >= this.topOffset)
    }

    override fun updateProgress(time: Long, smooth: Boolean) {
        if (mLineList.isEmpty()) {
            return
        }
        val lineIndex = LyricsUtils.findLineIndex(mLineList, time, firstVisibleItem)
        selectItem(lineIndex, smooth)
    }

    private fun scrollToSelectIndex(smooth: Boolean) {
        // The flag received here is selectItem's immediately flag. False goes through the
        // scroller's scrollToItem; true jumps so the line above the selection is first at offset
        // 0, then clamps. When smooth scrolling isn't allowed, the position is only clamped, which
        // leaves the user's scroll in place.
        if (isSmoothScrollAllowed()) {
            if (!smooth) {
                mScroller.scrollToItem(toFirstVisibleItem(selectIndex))
            } else {
                firstVisibleItem = toFirstVisibleItem(selectIndex)
                firstItemOffset = 0f
                adjustOffset()
                invalidate()
            }
        } else {
            adjustOffset()
            invalidate()
        }
    }

    protected open fun isSmoothScrollAllowed(): Boolean {
        return true
    }

    override fun updateLyrics(lyrics: LyricsInfo?) {
        reset()
        mLineList.addAll(parseLines(lyrics))

        // firstVisibleItem is set here directly because selectItem returns early while playback is
        // paused. At time 0 the view stays at the topOffset set by reset.
        val currentTime = playServerQuickCheck.playback?.getCurrentTime() ?: 0L
        if (currentTime != 0L) {
            val index = LyricsUtils.findLineIndex(mLineList, currentTime, 0)
            firstVisibleItem = toFirstVisibleItem(index)
            firstItemOffset = 0f
            selectItem(index, true)
            invalidate()
        } else {
            invalidate()
        }

        if (mLineList.isNotEmpty()) {
            playServerQuickCheck.schedule()
            cancelProgressAnimation()
        } else {
            playServerQuickCheck.stop()
            cancelProgressAnimation()
        }
    }

    /** Clears the view and shows [lyrics] instead (nothing for null), as the player screens call it. */
    fun reset(lyrics: LyricsInfo?) = updateLyrics(lyrics)

    protected open fun reset() {
        sizeProgress = 0
        selectIndex = 0
        lastSelectIndex = -1
        firstVisibleItem = 0
        lastVisibleItem = 0
        firstItemOffset = this.topOffset
        mLineList.clear()
    }

    /**
     * 选中行的上一行作为第一个可见行
     */
    protected open fun toFirstVisibleItem(selectIndex: Int): Int {
        return (selectIndex - 1).coerceAtLeast(0)
    }

    abstract fun parseLines(lyricsInfo: LyricsInfo?): List<T>

    /**
     * @param line 选中的行
     * @param immediately 立即
     */
    protected fun selectLine(line: T, immediately: Boolean = false) {
        selectItem(mLineList.indexOf(line), immediately)
    }

    private fun selectItem(sel: Int, immediately: Boolean) {
        val playback = playServerQuickCheck.playback
        // While the source is paused, every selection change is dropped, taps included, and the
        // refresher is not rescheduled from here.
        if (playback != null && !playback.isRunning()) {
            return
        }
        if (sel != selectIndex) {
            lastSelectIndex = selectIndex
            selectIndex = sel
            // The animation runs only for a non-immediate change where the old or the new
            // selection lies between firstVisibleItem and lastVisibleItem. Otherwise it is
            // cancelled and sizeProgress drops to 0.
            if (!immediately && selectIndex != lastSelectIndex) {
                val visible = when {
                    firstVisibleItem <= lastSelectIndex && lastSelectIndex <= lastVisibleItem -> true
                    firstVisibleItem <= selectIndex && selectIndex <= lastVisibleItem -> true
                    else -> false
                }
                if (visible) {
                    startProgressAnimation()
                } else {
                    this.cancelProgressAnimation()
                }
            } else {
                this.cancelProgressAnimation()
            }
            scrollToSelectIndex(immediately)
        }
        if (mLineList.isNotEmpty()) {
            playServerQuickCheck.schedule()
        } else {
            playServerQuickCheck.stop()
        }
    }

    /**
     * Stopping the refresher and the animator keeps them from redrawing a view that is no longer
     * in a window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playServerQuickCheck.stop()
        cancelProgressAnimation()
    }

    private fun startProgressAnimation() {
        cancelProgressAnimation()
        // Restarts from 0 on each call; over 300 ms, every frame stores the value in sizeProgress
        // and redraws.
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 300
            addUpdateListener {
                sizeProgress = it.animatedValue as Int
                invalidate()
            }
        }
        progressAnimator?.start()
    }

    private fun cancelProgressAnimation() {
        progressAnimator?.cancel()
        sizeProgress = 0
    }

    fun getItemOffset(position: Int): Float {
        // Without a line at firstVisibleItem, as with an empty list, the result is 0.
        mLineList.getOrNull(firstVisibleItem) ?: return 0f
        // Positions away from the first visible line are estimated with that line's height for
        // every line, so uneven heights give approximate values. Example: firstVisibleItem 2 at
        // -10 with height 60 puts position 4 at 110 and position 0 at -130.
        return when {
            position == firstVisibleItem -> {
                firstItemOffset
            }

            position > firstVisibleItem -> {
                ((position - firstVisibleItem) * mLineList[firstVisibleItem].height) + firstItemOffset
            }

            else -> {
                firstItemOffset - ((firstVisibleItem - position) * mLineList[firstVisibleItem].height)
            }
        }
    }

    fun scrollBy(distanceY: Float) {
        // A blocked or clamped scroll stops the scroller, so a fling doesn't keep pushing against
        // an edge.
        if (scrollByDistance(distanceY)) {
            invalidate()
        } else {
            mScroller.stopScroll()
        }
    }

}
