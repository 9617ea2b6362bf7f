/*
 * Builds a selectable list of folders from the media database and lets the user take the selected
 * folders out of the stored scan filter set. On creation, folders load on the IO dispatcher. Each
 * folder is wrapped in a list item whose selection state reports back to this view model, and the
 * list is published on the main thread. Row toggles arrive through onSelectionChanged, which
 * writes the flag into the item's state and recomputes hasSelection. unhideFolders reads those
 * flags, so it acts only on items already published. It updates the filter, logs an event in the
 * background and finishes the hosting activity.
 */
package com.music.v4.gui.viewmodels

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.music.player.feature.scan.MediaScannerHelper
import com.music.player.gui.helpers.buildFolders
import com.music.player.log.CustomLogger
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaLibraryManager
import com.music.player.module.other.scan.FileFoldersHiddenViewHolder
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import app.core.AppLog
import app.core.AppPrefs
import app.core.FileUtils
import app.core.ListItem
import app.core.MediaFolderItem
import app.core.ViewHolderFactory
import java.io.File
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FoldersHiddenViewModel : ViewModel(), MultipleSongViewHolder.SelectionListener {

    private val items = MutableLiveData<List<ListItem>>()
    private val hasSelection = MutableLiveData(false)

    init {
        // A failure while loading is reported rather than thrown, so items stays unset and
        // getItems returns an empty list.
        val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                AppLog.reportCaught(exception)
            }
        }
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val folders = loadHiddenFolders()
            val listItems = folders.map { folder ->
                val state = MultipleSongViewHolder.MultipleSongState(
                    source = "",
                    stateListener = this@FoldersHiddenViewModel
                )
                ViewHolderFactory.createListItem(FileFoldersHiddenViewHolder::class.java, folder, state = state)
            }
            // LiveData.value must be assigned on the main thread, hence the nested launch.
            launch(Dispatchers.Main) {
                items.value = listItems
            }
        }
    }

    fun getItems(): List<ListItem> = items.value ?: emptyList()
    fun getHasSelection() = hasSelection
    fun getItemsLiveData() = items

    private fun loadHiddenFolders(): List<MediaFolderItem> {
        val db = MediaDatabase.getInstance()
        val queryFilter = db.getFolderMediaFilter()
        // A null or empty query result yields an empty list.
        val allMedias = db.queryMediaMap(queryFilter) ?: return emptyList()
        if (allMedias.isEmpty()) return emptyList()
        val filterMedias = MediaScannerHelper.removeInvalidMedias(allMedias).values.toList()
        val folders = buildFolders(filterMedias)
        // Puts the folders holding the most media first: counts 3, 12 and 7 come out as 12, 7 and
        // 3.
        return folders.sortedByDescending { it.count }
    }

    fun unhideFolders(view: View) {
        val context = view.context as? Activity
        val filterFolders = AppPrefs.getFilterFolders("key_scan_filter_folder")
        val selectFolders = getSelectedItems()
        // Paths are canonicalized and lowercased with the English locale, so removal matches only
        // filter entries stored in that same form, for example MyTunes as mytunes.
        val selectFolderPaths = selectFolders.mapNotNull { (it.data as? MediaFolderItem)?.file?.canonicalPath?.lowercase(Locale.ENGLISH) }
        // Paths that are not in the filter set are ignored by remove.
        selectFolderPaths.forEach { filterFolders.remove(it) }
        MediaLibraryManager.getInstance().setScanFilter(true, filterFolders)
        // The selected items are captured before the activity finishes, and the report then runs
        // on its own coroutine.
        reportAddToFolder(selectFolders)
        if (context != null) {
            context.finish()
        }
    }

    /**
     * An out-of-range position is skipped by getOrNull, but hasSelection is still recomputed from
     * every item.
     */
    override fun onSelectionChanged(selected: Boolean, position: Int) {
        getItems().getOrNull(position)?.let { setItemSelected(it, selected) }
        hasSelection.value = getSelectedItems().isNotEmpty()
    }

    private fun setItemSelected(item: ListItem, selected: Boolean) {
        val state = item.state as? MultipleSongViewHolder.MultipleSongState ?: return
        state.selected = selected
    }

    /**
     * Items whose state is not a MultipleSongState count as unselected.
     */
    private fun getSelectedItems(): List<ListItem> {
        return getItems().filter {
            val state = it.state as? MultipleSongViewHolder.MultipleSongState
            state?.selected == true
        }
    }

    private fun reportAddToFolder(selectFolders: List<ListItem>) {
        val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                AppLog.reportCaught(exception)
            }
        }
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val folderParentCount = selectFolders.size
            // folders that contain a .nomedia file
            var nomediaCount = 0
            // folders lying under a hidden parent
            var hiddenCount = 0
            val folderPaths = mutableListOf<String>()
            // A folder under a hidden parent counts only as hidden, and its .nomedia file is not
            // checked. For three folders, where one is under a hidden parent, one holds .nomedia
            // and one is plain, the result is folder_count 3, arg3 1 and arg4 1.
            selectFolders.forEach { listItem ->
                val file = (listItem.data as? MediaFolderItem)?.file
                val path = file?.canonicalPath?.lowercase(Locale.ENGLISH)
                if (file != null) {
                    if (FileUtils.hasHiddenParent(file)) {
                        hiddenCount++
                    } else {
                        val hasNomedia = File(file.absolutePath + "/.nomedia").exists()
                        if (hasNomedia) {
                            nomediaCount++
                        }
                    }
                }
                if (path != null) {
                    folderPaths.add(path)
                }
            }
            CustomLogger.reportClickWithBlock(
                "recover_hidden_folders", "hidden_audio_folders"
            ) {
                put("folder_count", folderParentCount)
                put("arg3", nomediaCount)
                put("arg4", hiddenCount)
                // All collected paths go into one string, separated by "| ".
                put("file_url", folderPaths.joinToString("| "))
            }
        }
    }
}
