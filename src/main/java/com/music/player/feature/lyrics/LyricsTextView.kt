/*
 * A marquee text view that shows the one lyric line matching the playback time. updateLyrics
 * clears the text, sets the index to -1, loads the new lines and runs updateProgress at the time
 * from the refresher's playback source. updateProgress finds the new index with
 * LyricsLayoutHelper.findIndex, starting from the current one, and changes the text only when that
 * index moves. It keeps the LyricsRefresher scheduled while there are lines and stops it when the
 * list is empty or the view is detached. setPlayState hands the TimeSource to that refresher.
 */
package com.music.player.feature.lyrics

import android.content.Context
import android.util.AttributeSet
import app.core.LyricsLayoutHelper
import app.core.LyricsLine
import app.core.LyricsRefresher
import app.core.PlaybackListener
import app.core.TimeSource
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.module.base.widget.MarqueeTextView
import kotlin.math.max

open class LyricsTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MarqueeTextView(context, attrs, defStyleAttr), PlaybackListener {

  private val lyricsList = ArrayList<LyricsLine>()
  private var currentIndex = 0
  private val playServerQuickCheckLazy = lazy { LyricsRefresher(this) }
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    playServerQuickCheck.stop()
  }

  private val playServerQuickCheck: LyricsRefresher
    get() = playServerQuickCheckLazy.value

  override fun updateProgress(time: Long, force: Boolean) {
    val timeSource = playServerQuickCheck.playback
    // Only a known, non-idle time source skips the update
    if (timeSource != null && !timeSource.isRunning()) {
      return
    }
    // The search starts at max(0, currentIndex) because updateLyrics leaves the index at -1.
    val newIndex = LyricsLayoutHelper.findIndex(lyricsList, time, max(0, currentIndex))
    if (currentIndex != newIndex) {
      currentIndex = newIndex
      // An index with no line gives null, and setLyrics then keeps the text already shown.
      setLyrics(lyricsList.getOrNull(newIndex))
    }
    if (lyricsList.isNotEmpty()) {
      playServerQuickCheck.schedule()
    } else {
      playServerQuickCheck.stop()
    }
  }

  override fun updateLyrics(info: LyricsInfo?) {
    val lyricsLines: List<LyricsLine>? = info?.lyricsInfoList

    lyricsList.clear()
    text = null
    // With -1 here, any index of 0 or more that findIndex returns for the new list counts as a
    // change and sets the text.
    currentIndex = -1
    if (lyricsLines != null) {
      lyricsList.addAll(lyricsLines)
      updateProgress(playServerQuickCheck.playback?.getCurrentTime() ?: 0)
    } else {
      text = null
    }
  }

  open fun setPlayState(playState: TimeSource?) {
    playServerQuickCheck.playback = playState
  }

  private fun setLyrics(line: LyricsLine?) {
    if (line == null) {
      return
    }
    text = line.text
  }

}
