package app.core

import com.music.player.feature.lyrics.AbsLyricsView
import com.music.player.feature.lyrics.model.LyricsInfo

/** Finding lines of timed lyrics, and laying them out for the lyrics views. */
object LyricsUtils {

    /**
     * The index of the line playing at [time]: the last line whose time is not after it, or 0
     * before the first line. The search starts at [startIndex] when that line is not after [time],
     * else from the start. -1 for an empty list.
     */
    @JvmStatic
    fun <T : Timed> findLineIndex(lines: List<T>, time: Long, startIndex: Int): Int {
        if (lines.isEmpty()) return -1
        var i = if (startIndex in lines.indices && lines[startIndex].time <= time) startIndex else 0
        while (i + 1 < lines.size && lines[i + 1].time <= time) i++
        return i
    }

    /** The index of the line drawn at height [y] of [view], or -1 when no line is there. */
    @JvmStatic
    fun <T : VideoMetrics> findLineIndexAt(view: AbsLyricsView<*>, y: Float, lines: List<T>): Int {
        var top = view.firstItemOffset
        for (i in view.firstVisibleItem until lines.size) {
            val bottom = top + lines[i].height
            if (y >= top && y < bottom) return i
            if (top > view.height) break
            top = bottom
        }
        return -1
    }

    /** Lays out the lines of [info] with [style], in order. */
    @JvmStatic
    fun parseLines(info: LyricsInfo, style: LyricsStyle): List<LpLyricsLine> =
        info.lyricsInfoList.orEmpty().mapIndexed { index, line -> LpLyricsLine(line, index, style) }
}

/** The same helpers under the names the player screen's lyrics views call. */
object LyricsLayoutHelper {
    @JvmStatic
    fun buildLines(info: LyricsInfo, style: LyricsStyle): List<DrawableLyricsLine> = LyricsUtils.parseLines(info, style)

    @JvmStatic
    fun <T : Timed> findIndex(lines: List<T>, time: Long, startIndex: Int): Int = LyricsUtils.findLineIndex(lines, time, startIndex)
}
