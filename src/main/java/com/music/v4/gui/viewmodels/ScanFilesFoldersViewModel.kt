/*
 * Loads the stored audio or video media on an IO coroutine, groups them by folder, drops the
 * folders that the current filter list excludes, and orders the folders by size. Each non-empty
 * group becomes one title item followed by its folder rows, and the whole list is published on the
 * main thread through folderItems. Once loading is done, ready is set true. After that, any
 * checked value a row's toggle callback receives is posted to ready. saveFilters reads the checked
 * folder rows back, stores their lowercased canonical paths as the chosen scan's filter list, and
 * sends a click event.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.AppPrefs
import app.core.AudioScan
import app.core.FolderGroup
import app.core.ListItem
import app.core.MediaFolderItem
import app.core.ToggleCallback
import app.core.VideoScan
import app.core.ViewHolderFactory4
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.scan.ActiveScan
import com.music.player.feature.scan.MediaScannerHelper
import com.music.player.gui.helpers.buildFolders
import com.music.player.gui.helpers.filterMediaFolders
import com.music.player.gui.helpers.toFolderGroups
import com.music.player.media.MediaDatabase
import com.music.player.module.other.scan.ScanFileFoldersViewHolder
import com.music.v4.gui.mixlist.viewholder.FolderTitleViewHolder
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanFilesFoldersViewModel : ViewModel() {
    val folderItems = MutableLiveData<List<ListItem>>()
    val ready = MutableLiveData<Boolean>()

    /**
     * Assigned only by init. Because it is lateinit, reading it before init throws.
     */
    private lateinit var scan: ActiveScan

    /* ===========================
       Helpers
       =========================== */

    private fun trackClick(action: String, positionSource: String, fileUrl: String) {
        AnalyticsEvent.create()
            .setEventName("Click")
            .setCategory(action)
            .putParam("position_source", positionSource)
            .putParam("file_url", fileUrl)
            .send()
    }

    // Audio folders leave out media whose files no longer exist.
    private fun buildAudioFolders(filterList: List<String>?): List<FolderGroup> {

        // A null or empty query result yields no groups, so the published list is empty.
        val medias = MediaDatabase.getInstance()
            .queryMediaMap(MediaDatabase.buildMediaTypeSelection(1))
        if (medias.isNullOrEmpty()) return emptyList()

        // A null filterList falls back to the list saved under the audio preference key. An empty
        // list is used as given.
        val filters = filterList ?: AppPrefs.getFilterFolders("key_scan_filter_folder")
        // Invalid media are removed before grouping. Sorting by descending count puts the largest
        // folders first, for example counts 3, 12, 5 become 12, 5, 3.
        val folders = buildFolders(MediaScannerHelper.removeInvalidMedias(medias).values.toList())
            .filterMediaFolders(filters)
            .sortedByDescending { it.count }

        return folders.toFolderGroups(MusicPlayerApplication.getAppContext())
    }

    private fun buildVideoFolders(filterList: List<String>?): List<FolderGroup> {

        val medias = MediaDatabase.getInstance()
            .queryMediaMap(MediaDatabase.buildMediaTypeSelection(0))
        if (medias.isNullOrEmpty()) return emptyList()

        val filters = filterList ?: AppPrefs.getFilterFolders("key_video_scan_filter")
        // Unlike the audio path, the media are grouped here without removing invalid entries.
        val folders = buildFolders(medias.values.toList())
            .filterMediaFolders(filters)
            .sortedByDescending { it.count }

        return folders.toFolderGroups(MusicPlayerApplication.getAppContext())
    }

    /* ===========================
       Init
       =========================== */

    fun init(isVideo: Boolean) {

        scan = if (isVideo) VideoScan else AudioScan

        // Any throwable from loading is only logged. In that case the coroutine ends before the
        // main-thread launch, so neither folderItems nor ready is set.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, t ->
            AppLog.logThrowable(t)
        }) {

            val folders = if (isVideo)
                buildVideoFolders(scan.filters)
            else
                buildAudioFolders(scan.filters)

            val items = ArrayList<ListItem>()

            folders.forEach { group ->
                val items2 = group.items
                // A group with null or empty items is skipped completely, so no title appears
                // without rows under it.
                if (items2 != null && items2.isNotEmpty()) {
                    items.add(
                        ViewHolderFactory4.createItem(
                            FolderTitleViewHolder::class.java,
                            group.key
                        )
                    )

                    items.addAll(
                        ViewHolderFactory4.createItems(
                            ScanFileFoldersViewHolder::class.java,
                            group.items,
                            extra = ToggleCallback(
                                { checked -> ready.postValue(checked) },
                                isVideo
                            )
                        )
                    )
                }
            }

            // LiveData value setters must run on the main thread. The items are assigned before
            // ready is set, so a ready observer can already read the list.
            launch(Dispatchers.Main) {
                folderItems.value = items
                ready.value = true
            }
        }
    }

    /* ===========================
       Save filters
       =========================== */

    fun saveFilters(isVideo: Boolean, data: List<ListItem>) {

        val filters = ArrayList<String>()
        ArrayList<String>()

        data.forEach { item ->
            val folder = item.data as? MediaFolderItem ?: return@forEach
            if (!folder.isChecked) return@forEach

            // Lowercasing with the English locale keeps the stored path independent of the device
            // locale.
            val path = (folder.file?.canonicalPath ?: "")
                .lowercase(Locale.ENGLISH)

            filters.add(path)
        }

        // The new list replaces the selected scan's previous filters, so unchecked folders drop
        // out.
        if (isVideo) {
            VideoScan.filters = filters
        } else {
            AudioScan.filters = filters
        }

        // The click event carries every saved path, joined with "| ".
        trackClick(
            "click_setting_ok",
            if (isVideo)
                "video_scan_filter_setting_detail"
            else
                "music_scan_filter_setting_detail",
            filters.joinToString("| ")
        )
    }
}
