/*
 * Shows the action sheet for a media folder and runs the chosen action on the folder's media list
 * or on the scan filter. The isAudio flag selects the item set, the source label and the
 * preference key, so one class serves both audio and video folders. showSheet builds the header,
 * the operation callbacks and the BottomSheetFragment, which gets this object as item source;
 * getItems reads that fragment and so needs showSheet to run first. Opening the sheet and each
 * action except add-to-playlist are reported through logEvent.
 */
package com.music.v4.gui.fragment.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import app.core.AppPrefs
import app.core.BottomSheetHelper
import app.core.ItemSource
import app.core.MediaFolderItem
import app.core.SheetItem
import app.core.formatPluralCount
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.getFolderIconRes
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.module.base.util.playMediaList
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import com.alvatix.util.ToastUtil
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R

class FolderBottomSheet(
    private val item: MediaFolderItem,
    private val activity: AppCompatActivity,
    private val isAudio: Boolean = true
) : ItemSource {

    private lateinit var bottomSheet: BottomSheetFragment

    /**
     * Audio folders get four entries; video folders get only hide.
     */
    override fun getItems(): List<SheetItem> {
        bottomSheet.run {
            return if (isAudio) {
                listOf(playNext, shufflePlay, addToPlaylist, hide)
            } else listOf(hide)
        }
    }

    /**
     * Source label for song categories, play events and log reports.
     */
    private val scanSource: String
        get() = if (isAudio) "audio_folders" else "video_folders"

    fun showSheet() {
        val headerBean = SheetHeaderBean(
            item.title,
            activity.formatPluralCount(item.count) ?: "",
            R.drawable.ic_folder_header,
            null,
            null,
            icon = getFolderIconRes(item.file.name)
        )
        val sheetOperation = object : SimpleMediaOperation() {
            override fun playNext() {
                // Songs are tagged with the scan source before being added, so the added items
                // carry it.
                item.mediaList?.forEach {
                    it.setCategory(scanSource)
                }
                PlaybackProvider.addMediaList(item.mediaList)
                ToastUtil.showToast(activity.getString(R.string.added_to_next))
                logEvent("click_play_next")
            }

            override fun shufflePlay() {
                val event = CurrentPlayListUpdateEvent().apply {
                    source = scanSource
                    playlistName = item.title
                    playlistCount = item.count
                }
                // Passes the folder list with playMode 0 and no start index, plus an event
                // carrying the folder's source, title and count.
                playMediaList(item.mediaList, playMode = 0, playListUpdate = event)
                logEvent("click_shuffle_play")
            }

            override fun addToPlaylist() {
                showAddToPlaylistDialog(
                    activity,
                    item.mediaList as? ArrayList<MediaWrapper>,
                    "audio_folder_save_playlist",
                    true,
                    scanSource
                )
            }

            override fun hide() {
                // Audio and video keep separate filter lists under different preference keys.
                val key = if (isAudio) "key_scan_filter_folder" else "key_video_scan_filter"
                val filter: ArrayList<String> = AppPrefs.getFilterFolders(key)
                // Stores the canonical path lowercased with Locale.ENGLISH, so the stored form
                // does not depend on the device locale; for example /Music/Rock is stored as
                // /music/rock.
                filter.add(item.file.canonicalPath.lowercase(Locale.ENGLISH))
                // The whole updated list, not only the new path, is handed to setScanFilter.
                MediaLibraryManager.getInstance().setScanFilter(isAudio, filter)
                ToastUtil.showToast(if (isAudio) R.string.folder_hidden else R.string.video_folder_hidden)
                logEvent("click_hide")
            }
        }
        bottomSheet =
            BottomSheetFragment.newInstance(headerBean, R.layout.bottom_sheet_folder_header, sheetOperation, this)
        BottomSheetHelper.show(activity, bottomSheet, "audio_folder_bottom_sheet")
        logEvent("click_playlist_menu")
    }

    /**
     * Each report from this sheet uses scanSource with the folder title and count.
     */
    private fun logEvent(eventName: String) {
        PlaylistLogger.reportWithExtras(
            eventName,
            scanSource,
            playlistName = item.title,
            playlistCount = item.count
        )
    }

    companion object
}
