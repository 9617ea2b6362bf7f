/*
 * Backs a multi-select list screen: subclasses supply the items, and this class loads them and
 * keeps a running count of how many are selected. Each item's selection flag lives in its `extra`,
 * held as a `MultipleSongState`, and counts are always recomputed from those flags.
 * `initMediaList` must finish before selection callbacks have anything to act on. Until then
 * `items` is empty and every count published is 0.
 */
package com.music.player.module.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ListItem
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder.MultipleSongState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbsMultipleOperationViewModel : ViewModel(), MultipleSongViewHolder.SelectionListener {
    val mediaListLiveData: MutableLiveData<List<ListItem>> = MutableLiveData<List<ListItem>>()
    val totalCountLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val selectedCountLiveData: MutableLiveData<Int> = MutableLiveData<Int>(0)

    /**
     * Written on an IO thread by `initMediaList` and read by the selection methods; it stays empty
     * until the first load completes.
     */
    protected var items: List<ListItem> = emptyList()

    protected fun operationSource(): String {
        return "multiple_operation"
    }

    /**
     * `mediaListLiveData` has no value until the Main-thread publish in `initMediaList` runs, so
     * in that window this returns `items`.
     */
    fun getMediaList(): List<ListItem> {
        // Prefer the latest LiveData value
        return mediaListLiveData.value ?: items
    }

    abstract fun loadMediaList(params: Map<String, *>): List<ListItem>

    fun initMediaList(params: Map<String, *>) {
        // Loading runs on IO, but `setValue` must be called on the main thread, which is why
        // publishing is nested in a `Dispatchers.Main` launch.
        viewModelScope.launch(Dispatchers.IO) {
            items = loadMediaList(params)
            launch(Dispatchers.Main) {
                mediaListLiveData.setValue(items)
                // Count the items marked as selected
                val selCount = items.filter { (it.extra as? MultipleSongState)?.selected == true }.size
                selectedCountLiveData.setValue(selCount)
            }
        }
    }

    // Called by holders when selection changes
    override fun onSelectionChanged(selected: Boolean, position: Int) {
        // An out-of-range position changes no item, but the count is still recomputed and
        // republished.
        val target = items.getOrNull(position)
        if (target != null) {
            with(MultipleSongState) { target.setItemSelected(selected) }
        }
        val selCount: Int = items.filter { (it.extra as? MultipleSongState)?.selected == true }.size
        selectedCountLiveData.setValue(selCount)
    }

    fun toggleSelectAll() {
        // "All on" means the count equals the list size: 3 of 5 selected gives false, so all 5 get
        // selected; an empty list gives 0 == 0, so the target becomes false and the count stays 0.
        val wasOn = selectedCountLiveData.getValue() == getMediaList().size
        val target = !wasOn
        // Only changes selected state
        for (item in items) {
            with(MultipleSongState) { item.setItemSelected(target) }
        }
        // All items or none are selected now
        val finalCount = if (target) items.size else 0
        selectedCountLiveData.setValue(finalCount)
    }
}
