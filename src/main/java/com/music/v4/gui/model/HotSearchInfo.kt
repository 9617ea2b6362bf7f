/*
 * Wraps the hot search words and turns them into a page component of type "HOT_SEARCH".
 */
package com.music.v4.gui.model

import androidx.annotation.Keep
import app.core.PageComponent
import com.music.player.app.MusicPlayerApplication
import music.download.free.muiscplayer.offline.mp3player.R

@Keep
data class HotSearchInfo(
    val hotWords: List<HotWord>?,
    val reportMeta: String? = null
) {
    fun transformToSearchComponent(): PageComponent? {
        // Returns null when hotWords is null or empty; otherwise it copies the list, so the
        // component does not share it.
        return if (hotWords.isNullOrEmpty()) null
        else PageComponent(MusicPlayerApplication.getContext().getString(R.string.qj), "HOT_SEARCH", ArrayList(hotWords), reportMeta)
    }
}
