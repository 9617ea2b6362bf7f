/*
 * Builds and shows an album's action sheet. show makes the header from the album's title, its song
 * count and a cover found among the songs. It wraps the four actions in a SimpleMediaOperation
 * that closes over the song list, and hands both to BottomSheetFragment with this object as the
 * item source. The sheet is kept in a lateinit field because getItems reads the action items from
 * it.
 */
package com.music.v4.gui.fragment.bottomsheet

import androidx.fragment.app.FragmentActivity
import app.core.BottomSheetHelper
import app.core.DiffItem
import app.core.ItemSource
import app.core.SheetItem
import app.core.formatPluralCount
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.module.base.util.playMediaList
import com.alvatix.util.ToastUtil
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Action sheet for one album (its title and songs): play it, play it next, add it to the queue or
 * to a playlist. Like the artist sheet it supplies its own items, so they are read only after show
 * has created the sheet.
 */
class AlbumBottomSheet(
    private val album: DiffItem,
    private val positionSource: String?,
    private val activity: FragmentActivity
) : ItemSource {

    /**
     * Assigned in show before the sheet is displayed; calling getItems before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheet: BottomSheetFragment

    override fun getItems(): List<SheetItem> = bottomSheet.run {
        listOf(play, playNext, addToQueue, addToPlaylist)
    }

    fun show() {
        val songs = album.list
        // Positional arguments: no local drawable, the cover only when findCover returns a String,
        // no media, and R.drawable.wk as the placeholder.
        val headerBean = SheetHeaderBean(
            album.title,
            activity.formatPluralCount(songs.size),
            null,
            MediaWrapperUtils.findCover(songs) as? String,
            null,
            R.drawable.wk
        )
        val operation = object : SimpleMediaOperation() {
            override fun play() {
                val event = CurrentPlayListUpdateEvent().apply {
                    source = positionSource
                    playlistCount = songs.size
                }
                // Plays a mutable copy of the songs from index 0, with the source and song count
                // carried by the update event.
                playMediaList(songs.toMutableList(), 0, playMode = 1, playListUpdate = event)
            }

            override fun playNext() {
                // Each song is tagged with the source before the list goes to the player, here and
                // in addToQueue.
                songs.forEach { it.setCategory(positionSource) }
                PlaybackProvider.addMediaList(songs)
                ToastUtil.showToast(activity.getString(R.string.added_to_next))
                report("click_play_next")
            }

            override fun addToQueue() {
                songs.forEach { it.setCategory(positionSource) }
                PlaybackProvider.enqueueMediaListDefault(songs)
                ToastUtil.showToast(activity.getString(R.string.added_to_queue))
                report("add_to_queue")
            }

            override fun addToPlaylist() {
                showAddToPlaylistDialog(activity, songs, "fragment_add_to_playlist", true, positionSource)
            }
        }
        // Because this object is the item source, bottomSheet has to be assigned here, before
        // BottomSheetHelper.show lets the sheet call getItems.
        bottomSheet = BottomSheetFragment.newInstance(headerBean, R.layout.bv, operation, this)
        BottomSheetHelper.show(activity, bottomSheet, "album_bottom_sheet")
    }

    private fun report(action: String) {
        PlaylistLogger.reportWithExtras(
            action,
            positionSource,
            playlistName = album.title,
            playlistCount = album.list.size
        )
    }
}
