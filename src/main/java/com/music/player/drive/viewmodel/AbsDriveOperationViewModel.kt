/*
 * Holds the song list for a multi-select cloud drive screen and tracks which songs are selected.
 * The subclass's loadSongs runs once on the IO dispatcher, and its result is then posted to
 * songList and selectedCount on the main thread. Selection lives in each item's MultipleSongState:
 * row callbacks and toggleSelectAll write it, and getCheckedSongs reads it back.
 * startDriveOperation checks the network and the selection before handing off to the subclass's
 * startDriveTask.
 */
package com.music.player.drive.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ListItem
import app.core.NetworkUtils2
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.alvatix.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R

abstract class AbsDriveOperationViewModel : ViewModel(), MultipleSongViewHolder.SelectionListener {

    val songList = MutableLiveData<List<ListItem>>()

    /**
     * Number of selected songs; it stays 0 until loading finishes.
     */
    val selectedCount = MutableLiveData(0)

    val checkedCount = MutableLiveData<Int>()

    protected var  allSongs: List<ListItem> = emptyList()
        
    init {
        viewModelScope.launch(Dispatchers.IO) {
            allSongs = loadSongs()
            launch(Dispatchers.Main) {
                songList.value = allSongs
                selectedCount.value = getCheckedSongs().size
            }
        }
    }
    
    abstract fun loadSongs(): List<ListItem>
    
    /**
     * 获取当前歌曲列表
     */
    val currentSongs: List<ListItem>
        get() {
            val temp = songList.value
            // Falls back to allSongs until the first load has posted a list.
            return if (temp != null) temp else allSongs
        }

    protected fun getCheckedSongs(): List<ListItem> {
        val checkedSongs = mutableListOf<ListItem>()
        allSongs.forEach {
            // Items whose content is not a MultipleSongState never count as selected.
            val state = it.content as? MultipleSongViewHolder.MultipleSongState
            if (state?.isSelected == true) {
                checkedSongs.add(it)
            }
        }

        return checkedSongs
    }
    
    protected fun ListItem.isSongChecked(): Boolean {
        val state = content as? MultipleSongViewHolder.MultipleSongState
        // Reports the locked flag, not selected.
        return state?.locked ?: false
    }

    /**
     * 开始执行网盘操作
     */
    open fun startDriveOperation(view: View, entryPos: String) {
        val context = view.context
        if (!NetworkUtils2.isNetworkConnected(context)) {
            ToastUtil.show(R.string.v4)
            return
        }
        // Keeps only the selected songs whose locked flag is set. Their count goes to
        // checkedCount, and the task starts only when there are none.
        val checked = getCheckedSongs().filter {
            it.isSongChecked()
        }

        checkedCount.value = checked.size

        if (checked.isNotEmpty()) {
            return
        }

        startDriveTask(context, entryPos, false)

    }

    fun toggleSelectAll() {
        val tempList = currentSongs
        // If every current song is selected, this clears them all; otherwise it selects them all.
        // With 3 of 5 selected, all 5 become selected and the count becomes 5.
        val selectAll = !(selectedCount.value == tempList.size)
        allSongs.forEach {
            it.setSongChecked(selectAll)
        }
        if (selectAll) {
            selectedCount.value = allSongs.size
        } else {
            selectedCount.value = 0
        }
    }

    abstract fun startDriveTask(context: Context, entryPos: String, waiting: Boolean = false)


    override fun onSelectionChanged(isSelected: Boolean, position: Int) {
        // Positions outside allSongs are ignored, but the count is still recomputed.
        allSongs.getOrNull(position)?.apply {
            setSongChecked(isSelected)
        }
        selectedCount.value = getCheckedSongs().size
    }

    private fun ListItem.setSongChecked(selected: Boolean) {
        (content as? MultipleSongViewHolder.MultipleSongState)?.isSelected = selected
    }
    
    

}
