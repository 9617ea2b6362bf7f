/*
 * Pairs a nullable daily playlist model with a nullable, mutable playlist list, kept from code
 * shrinking by @Keep.
 */
package com.music.player.module.home

import androidx.annotation.Keep
import com.music.v4.gui.model.DailyPlayListModel
import com.music.v4.gui.model.HomeAIPlayLists

@Keep
data class HomePlaylistsModel(
    val dailyPlayList: DailyPlayListModel?,
    val playLists: MutableList<HomeAIPlayLists>?
)
