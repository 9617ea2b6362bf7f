/*
 * Backs a screen of hidden songs. It loads them from the media database on a background thread,
 * wraps each one in a selectable row, narrows the rows by a text query and publishes them through
 * LiveData. Row callbacks change selection in place. Saving the selection before opening the scan
 * screen lets the next resume reload the list and reselect those songs, and recovery hands the
 * selected media to the repository.
 */
package com.music.v4.gui.viewmodels

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPrefs
import app.core.AppContext
import app.core.IntentNavigator
import app.core.ListItem
import app.core.MediaScanConfig
import app.core.ViewHolderFactory4
import app.core.getFilterLabel
import com.music.player.log.CustomLogger
import com.music.player.media.HiddenMediaFetcher
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.other.scan.DeleteFilesViewHolder
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HiddenListViewModel : ViewModel(), MultipleSongViewHolder.SelectionListener, LifecycleObserver {

    /**
     * Set after each reload to whether the unfiltered list holds any song.
     */
    var hasHidden = false

    val songsLiveData = MutableLiveData<List<ListItem>>()
    val selectionChangedLiveData = MutableLiveData<Boolean>()
    val recoveredLiveData = MutableLiveData<Boolean>()

    /**
     * Cache of every row from the last forced load, before filtering; non-forced updates reuse it.
     */
    var allItems: List<ListItem> = listOf()
        private set
    /**
     * Rows currently shown after filtering; positions reported by rows index into this list.
     */
    var selectedItems: List<ListItem> = listOf()

    private var filterQuery: String? = null
    /**
     * Media remembered by saveSelection; the next forced load consumes it and updateList then
     * clears it.
     */
    private var hiddenSongs: MutableList<MediaWrapper>? = null
    private var refreshPending = false
    /**
     * Serialises reloads so two launched updates cannot interleave their writes to the shared
     * lists.
     */
    private val updateMutex = Mutex()

    init {
        updateList(true)
    }

    fun getCurrentFilterQuery(): String? = filterQuery

    private fun getAllHideList(force: Boolean): List<ListItem> {
        // With force false this only returns the cached rows, so a query change does no database
        // work.
        if (force) {
            val minSize = MediaScanConfig.getFilterSizeBytes()
            val maxSize = MediaScanConfig.getFilterTimeMs()
            val filterFolders = AppPrefs.getFilterFolders("key_scan_filter_folder")
            // Sorted by play count with ties broken by start position, e.g. (3,0),(0,50),(0,10)
            // become (0,10),(0,50),(3,0); remove takes each remembered song out once, and a null
            // list leaves every row unselected.
            val items = MediaDatabase.getInstance()
                .getMediaMapByType(12)
                ?.values
                ?.sortedWith(compareBy<MediaWrapper> { it.playCount }.thenBy { it.startPosition })
                ?.toList()
                ?.map {
                    // Songs that were selected before leaving the screen stay selected after the reload
                    val selected = hiddenSongs?.remove(it) ?: false
                    ViewHolderFactory4.create(
                        DeleteFilesViewHolder::class.java,
                        it,
                        extra = MultipleSongViewHolder.MultipleSongState(
                            "", selected, this,
                            getFilterLabel(it, AppContext.getAppContext(), filterFolders, minSize, maxSize)
                        )
                    )
                }
                ?: listOf()
            allItems = items
        }
        return allItems
    }

    override fun onStartDrag(holder: RecyclerView.ViewHolder) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Set by saveSelection, so the forced reload happens only on the first resume after
        // visiting the scan screen.
        if (refreshPending) {
            updateList(true)
            refreshPending = false
        }
    }

    fun addToSongList() {
        // Takes selected media from every loaded row, not only those passing the current filter.
        val list = with(MultipleSongViewHolder.MultipleSongState) { allItems.selectedMedia() }
        CustomLogger.reportClickWithBlock(
            "recover_hidden_song",
            "hidden_songs_list"
        ) { put("songs_count", list.size) }
        val mediaRepository = MediaRepository.getInstance()
        mediaRepository.setHiddenList(list, 2)
        recoveredLiveData.value = true
    }

    fun saveSelection(context: Context) {
        hiddenSongs = with(MultipleSongViewHolder.MultipleSongState) { selectedItems.selectedMedia() }.toMutableList()
        refreshPending = true
        IntentNavigator.openScanFiles(context, "hidden_songs_list", false)
    }

    fun setFilterQuery(q: String?) {
        filterQuery = q
        updateList(false)
    }

    fun toggleAllSelection() {
        // If every shown row is already selected this clears them all, otherwise it selects them
        // all.
        val allSelected = with(MultipleSongViewHolder.MultipleSongState) { selectedItems.areAllSelected() }.not()
        selectedItems.forEach { with(MultipleSongViewHolder.MultipleSongState) { it.setItemSelected(allSelected) } }
        selectionChangedLiveData.value = true
    }

    override fun onSelectionChanged(selected: Boolean, position: Int) {
        // getOrNull ignores a position outside the shown list, yet the change is still announced.
        selectedItems.getOrNull(position)?.let { item ->
            with(MultipleSongViewHolder.MultipleSongState) { item.setItemSelected(selected) }
        }
        selectionChangedLiveData.value = true
    }

    private fun updateList(force: Boolean) {
        viewModelScope.launch {
            updateMutex.withLock {
            // Loading and filtering run on the IO dispatcher; the assignments below run back on
            // the scope's dispatcher, which lets LiveData be set through value.
            val items = withContext(Dispatchers.IO) { getAllHideList(force).run {
                // A blank or null query keeps every row; otherwise the match is case-insensitive
                // on base name, artist or album, e.g. query "love" keeps a song titled "Lovely
                // Day".
                if (filterQuery.isNullOrBlank()) return@run this
                mapNotNull {
                    val rawMedia = it.data
                    val mediaWrapper = rawMedia as MediaWrapper
                    if (mediaWrapper.getBaseName().orEmpty().contains(filterQuery.orEmpty(), true) ||
                        mediaWrapper.getArtistForDisplay().orEmpty().contains(filterQuery.orEmpty(), true) ||
                        mediaWrapper.getAlbumForDisplay().orEmpty().contains(filterQuery.orEmpty(), true)
                    ) {
                        return@mapNotNull it
                    }
                    return@mapNotNull null
                }
            } }
            selectedItems = items.toList()
            // Counted from the unfiltered list, so a query that hides every row still reports
            // hidden songs.
            val mediaCount = allItems.size
            // Cleared after every update so remembered selections apply to one load only.
            hiddenSongs = null
            HiddenMediaFetcher.hiddenCount = mediaCount
            hasHidden = mediaCount > 0
            songsLiveData.value = selectedItems
            selectionChangedLiveData.value = true
            }
        }
    }
}
