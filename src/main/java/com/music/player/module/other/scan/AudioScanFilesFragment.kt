/*
 * Shows the scanned audio files that sit directly inside one folder and lets the user switch that
 * folder's scan filter on or off. The folder comes from the "folder_path" argument. loadData runs
 * the database query on the IO scheduler, and buildItems turns the result into adapter rows that
 * all share one PlaylistInfo extra. The switch starts from whether the path is already filtered.
 * Each toggle logs a click event, edits the filter-folder set and changes how transparent the
 * content list is.
 */
package com.music.player.module.other.scan

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.core.AdapterExtra
import app.core.AppPrefs
import app.core.ListItem
import com.music.player.gui.helpers.isFilteredFolder
import com.music.player.log.CustomLogger
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.v4.gui.fragment.AudioFilesFragment
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import java.io.File
import java.util.Locale
import rx.Observable
import rx.schedulers.Schedulers

class AudioScanFilesFragment : AudioFilesFragment() {

    override fun getLayoutId(): Int = R.layout.gr

    // Scanned media whose parent directory is the folder passed in the arguments
    private fun loadFolderFiles(): List<MediaWrapper> {
        val path = arguments?.getString("folder_path") ?: ""

        // A null or empty map gives an empty list. Otherwise an entry is kept only if its file's
        // parent canonicalPath equals the argument exactly, so the argument must already be in
        // canonical form. An entry with no uri path has no parent file and is always dropped. The
        // rest are sorted so the largest startPosition comes first.
        return MediaDatabase.getInstance().getMediaMapByType(13)
            ?.takeIf { it.isNotEmpty() }
            ?.values
            ?.filter { File(it.uri?.path.orEmpty()).parentFile?.canonicalPath == path }
            ?.sortedByDescending { it.startPosition }
            ?.toMutableList()
            ?: ArrayList()
    }

    /**
     * Edits the set returned for "key_scan_filter_folder" and passes the whole set to
     * setScanFilter with the filter enabled. Paths are lower-cased with a fixed locale, so
     * "/Storage/Music" is added or removed as "/storage/music" whatever the device language.
     */
    private fun updateFilterFolder(isChecked: Boolean, path: String) {
        val filterFolders = AppPrefs.getFilterFolders("key_scan_filter_folder")
        val formatPath = path.lowercase(Locale.ENGLISH)
        if (isChecked) {
            filterFolders.add(formatPath)
        } else {
            filterFolders.remove(formatPath)
        }
        MediaLibraryManager.getInstance().setScanFilter(true, filterFolders)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val path = arguments?.getString("folder_path") ?: ""

        val switchCompat = view.findViewById<SwitchCompat>(R.id.a8w)
        // The initial state is set before the listener is attached, so restoring it neither logs
        // an event nor rewrites the filter set.
        val filtered = path.isFilteredFolder()
        switchCompat.isChecked = filtered
        setFilterAlpha(filtered)
        switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            val event = if (isChecked) {
                "click_hidden_songs_setting_filter_folder_on"
            } else {
                "click_hidden_songs_setting_filter_folder_off"
            }
            // The event name records the new switch state, and the folder path is attached as
            // "file_url".
            CustomLogger.reportClickWithBlock(event, "music_scan_filter_setting") {
                put("file_url", path)
            }
            updateFilterFolder(isChecked, path)
            setFilterAlpha(isChecked)
        }
    }

    private fun setFilterAlpha(filtered: Boolean) {
        // Fully opaque while the folder is filtered, half transparent while it is not.
        getContentView().alpha = if (filtered) 1.0f else 0.5f
    }

    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        // fromCallable delays the query until subscription, and subscribeOn runs it on the IO
        // scheduler instead of the caller's thread.
        return Observable.fromCallable {
            loadFolderFiles()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Empty data gives an empty but non-null list. Otherwise every row gets the same AdapterExtra,
     * whose PlaylistInfo holds the folder name and the full data list.
     */
    override fun buildItems(data: List<MediaWrapper>): MutableList<ListItem>? {
        val items = mutableListOf<ListItem>()
        if (data.isNotEmpty()) {
            val itemExtra = AdapterExtra(
                PlaylistInfo(
                    null,
                    folderName,
                    data
                ), null
            )
            val itemList = AbsAudioViewHolder.createItems(
                data,
                "audio_folders_detail",
                11,
                itemExtra
            )
            items.addAll(itemList)
        }
        return items
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
