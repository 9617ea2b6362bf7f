/*
 * Backs the hidden-songs settings screen with three live values: the time filter label, the size
 * filter label and the list of folder rows. refreshFilterLabels starts an asynchronous rebuild of
 * the folder rows, then sets both labels at once. updateList reads media on the IO dispatcher,
 * turns it into folder groups, lets buildFolders merge and order them into rows, optionally
 * appends an authorize section, and publishes the result from the main thread. When the ViewModel
 * is cleared, it posts a ReScanEvent.
 */
package com.music.v4.gui.viewmodels

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppContext
import app.core.AppPrefs
import app.core.AuthorizeData
import app.core.DeviceCapability
import app.core.DimensionUtils
import app.core.EventBusUtils
import app.core.FolderGroup
import app.core.IntentNavigator
import app.core.ListItem
import app.core.MediaFolderItem
import app.core.MediaScanConfig
import app.core.PreferencesProvider
import app.core.ScanningMediaFolderItem
import app.core.StorageUris
import app.core.ViewHolderFactory
import com.music.player.eventbus.ReScanEvent
import com.music.player.gui.helpers.getMediaFolders
import com.music.player.gui.helpers.groupFolders
import com.music.player.gui.helpers.isFilteredFolder
import com.music.player.gui.helpers.toFolderGroups
import com.music.player.media.MediaDatabase
import com.music.v4.gui.mixlist.viewholder.AudioHiddenFolderViewHolder
import com.music.v4.gui.mixlist.viewholder.AuthorizeDirectFolderViewHolder
import com.music.v4.gui.mixlist.viewholder.AuthorizeItemData
import com.music.v4.gui.mixlist.viewholder.FolderTitleViewHolder
import com.music.v4.gui.mixlist.viewholder.SpaceViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R

class SongsHiddenSettingsViewModel : ViewModel() {
    /**
     * Both label LiveData are assigned with .value, so refreshFilterLabels has to be called on the
     * main thread.
     */
    private val timeFilterLiveData: MutableLiveData<String> = MutableLiveData()
    private val sizeFilterLiveData: MutableLiveData<String> = MutableLiveData()
    private val folderItemsLiveData: MutableLiveData<List<ListItem>> = MutableLiveData()

    /**
     * Written on the IO coroutine and read by the Main block that publishes it.
     */
    private var folderItemList: List<ListItem> = emptyList()

    fun refreshFilterLabels(context: Context) {
        updateList()

        // A missing preference counts as enabled, so the label shows the threshold until the
        // filter is switched off, and R.string.wr is shown after that.
        timeFilterLiveData.value = if (PreferencesProvider.getPrefs()
            .getBoolean("scan_filter_by_time", true)
        ) {
            context.getString(R.string.l4, MediaScanConfig.getFilterTimeValue())
        } else {
            context.getString(R.string.wr)
        }

        sizeFilterLiveData.value = if (PreferencesProvider.getPrefs()
            .getBoolean("scan_filter_by_length", true)
        ) {
            context.getString(R.string.l3, MediaScanConfig.getFilterSizeValue())
        } else {
            context.getString(R.string.wr)
        }
    }

    fun getSizeFilterLabel(): MutableLiveData<String> = sizeFilterLiveData

    fun getFolderItemsLive(): MutableLiveData<List<ListItem>> = folderItemsLiveData
    fun getTimeFilterLabel(): MutableLiveData<String> = timeFilterLiveData

    /**
     * hidden is passed through unchanged; the view only supplies the context.
     */
    fun applyHiddenState(view: View, hidden: Boolean) {
        IntentNavigator.openScanFilter(view.context, hidden)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the ViewModel posts ReScanEvent(true) on the event bus, so subscribers get
        // notified once the screen's changes are done.
        EventBusUtils.post(ReScanEvent(true))
    }

    fun updateList() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null map becomes an empty list, so the steps that follow see empty input and the
            // folder section comes out empty.
            val data = MediaDatabase.getInstance().getMediaMapByType(13)?.values?.toList() ?: arrayListOf()
            // Folders without a file are dropped before grouping, and buildFolders relies on
            // item.file being present.
            val folders = getMediaFolders(data).filter { it.file != null }
            val toList = folders.toList()
            val groupFolders = groupFolders(toList, false)
            val toList1 = toFolderGroups(groupFolders, AppContext.get())
            // buildFolders returns a mutable list, so the authorize section can be appended below
            // it.
            val folders1 = buildFolders(toList1)

            // The spacer, title and authorize row are only added when direct access is supported.
            if (DeviceCapability.supportsDirectAccess()) {
                val build = StorageUris.whatsAppMediaUri()
                val item1 = AuthorizeItemData(AppContext.get().getString(R.string.bs), build)
                val enabledItem = AuthorizeItemData("", null)
                val itemList = arrayListOf(item1)
                val filterFolders = AppPrefs.getFilterFolders("key_authorize_folder")

                // item1 is enabled only if no saved authorize entry is a substring of its tree URI
                // text and its file exists.
                itemList.forEach { item ->
                    val isAdded = filterFolders.any {
                        item.treeUri.toString().contains(it)
                    }
                    item.enabled = !isAdded && item.file?.exists() == true
                }

                folders1.add(ViewHolderFactory.createItem(SpaceViewHolder::class.java, DimensionUtils.dp(16)))
                folders1.add(
                    ViewHolderFactory.createItem(
                        FolderTitleViewHolder::class.java,
                        AppContext.get().getString(R.string.l8)
                    )
                )
                folders1.add(
                    ViewHolderFactory.createItem(
                        AuthorizeDirectFolderViewHolder::class.java,
                        AuthorizeData(enabledItem, item1)
                    )
                )
            }
            folderItemList = folders1
            // The nested launch stays in viewModelScope, so it is dropped if the ViewModel is
            // cleared first.
            launch(Dispatchers.Main) {
                folderItemsLiveData.value = folderItemList
            }
        }
    }

    /**
     * Produces no rows for empty input; otherwise it produces a spacer, a title and one row per
     * folder.
     */
    private fun buildFolders(folderItems: List<FolderGroup>): MutableList<ListItem> {
        val result = arrayListOf<ListItem>()
        if (folderItems.isEmpty()) {
            return result
        }

        // All folders are collected into the first group
        val group = folderItems.reduce { acc, item ->
            val itemFolders = item.items
            if (!itemFolders.isNullOrEmpty()) {
                // acc is the first group, so its own list is mutated in place; if that list is
                // null, the folders of the other groups are not kept.
                acc.items?.addAll(itemFolders)
            }
            acc
        }

        val items = group.items
        if (!items.isNullOrEmpty()) {
            // Folders whose path matches a saved entry through isFilteredFolder get flagged and
            // moved ahead.
            val filtration = AppPrefs.getFilterFolders("key_scan_filter_folder")
            val filteredItems = arrayListOf<MediaFolderItem>()
            // Sorted by count descending and written back into the same list, so the reordering
            // below starts from that order.
            val sorted = items.sortedByDescending { it.count }
            items.clear()
            items.addAll(sorted)

            // For example, with counts A=5, B=9, C=2 and only C filtered, sorting gives B, A, C
            // and the move below gives C, B, A.
            for (item in items) {
                val path = item.file.path
                if (path.isFilteredFolder(filtration)) {
                    // The flag is set on the shared MediaFolderItem, and each row is later wrapped
                    // in ScanningMediaFolderItem.
                    item.isFlagged = true
                    filteredItems.add(item)
                }
            }

            // Filtered folders are listed first
            if (filteredItems.isNotEmpty()) {
                // removeAll then insert at 0 moves the filtered folders to the front and keeps
                // them in count order.
                items.removeAll(filteredItems)
                items.addAll(0, filteredItems)
            }

            result.add(ViewHolderFactory.createItem(SpaceViewHolder::class.java, DimensionUtils.dp(16)))
            result.add(
                ViewHolderFactory.createItem(
                    FolderTitleViewHolder::class.java,
                    AppContext.get().getString(R.string.lh)
                )
            )
            result.addAll(
                ViewHolderFactory.createItems(
                    AudioHiddenFolderViewHolder::class.java,
                    items.map { ScanningMediaFolderItem(it) }
                )
            )
        }

        // This stays empty when the merged group has no folders, so no spacer or title appears
        // either.
        return result
    }
}
