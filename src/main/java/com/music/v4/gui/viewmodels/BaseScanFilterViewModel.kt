/*
 * Shared logic for a screen that filters library media by a selected progress value, with
 * subclasses supplying ranges, progress data, media, filtering and titles. onProgressSelected
 * applies the selection, rebuilds the filtered list items on a background coroutine, then
 * publishes them through itemDataLiveData. Media is fetched once into cachedList and refiltered on
 * later selections.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AdapterExtra
import app.core.AnalyticsEvent
import app.core.AppContextProvider
import app.core.ListItem
import app.core.ScanFilterProgressData
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import music.download.free.muiscplayer.offline.mp3player.R

abstract class BaseScanFilterViewModel : ViewModel() {

    /**
     * The first element holds every progress entry and the second holds one entry chosen by
     * buildProgressData. It is set through value, so refreshProgressData must run on the main
     * thread.
     */
    val filterProgressLiveData =
        MutableLiveData<Pair<List<ScanFilterProgressData>, ScanFilterProgressData>>()

    // Library media is loaded once and reused for every filter value.
    @Volatile
    private var cachedList: List<MediaWrapper>? = null

    val itemDataLiveData = MutableLiveData<List<ListItem>>()

    private var job: Job? = null

    fun refreshProgressData() {
        filterProgressLiveData.value = buildProgressData(getRangeList())
    }

    private fun loadDataFromLibrary(value: Int) {
        // Cancelling the previous job also cancels its pending main-thread child, so an earlier
        // selection stops publishing its items.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.Default) {
            if (cachedList == null) {
                // getAllMedia runs on Dispatchers.Default, and only while the cache is still
                // empty.
                cachedList = getAllMedia()
            }
            val filtered = filterMedia(value, cachedList)
            val playlistInfo = PlaylistInfo(
                null,
                AppContextProvider.getContext().getString(R.string.bd), filtered
            )
            val itemData = AbsAudioViewHolder.createItems(
                filtered,
                "music_scan_filter_setting",
                11,
                AdapterExtra(playlistInfo, null, getListTitle())
            )
            // LiveData.value must be set on the main thread, so the items are posted from a child
            // coroutine that is cancelled along with its parent job.
            launch(Dispatchers.Main) {
                itemDataLiveData.value = itemData
            }
        }
    }

    fun onProgressSelected(scanFilterProgressData: ScanFilterProgressData, fromClick: Boolean) {
        applyProgressData(scanFilterProgressData, fromClick)
        loadDataFromLibrary(scanFilterProgressData.value)
        // Selections where fromClick is false still apply and reload, but they send no analytics
        // event.
        if (fromClick) {
            AnalyticsEvent.create()
                .setEventName("Click")
                .setAction(getScreenName())
                .addParam("arg3", scanFilterProgressData.value)
                .send()
        }
    }

    abstract fun getScreenName(): String

    abstract fun getListTitle(): String

    abstract fun getRangeList(): List<Int>

    abstract fun getAllMedia(): List<MediaWrapper>

    abstract fun buildProgressData(rangeList: List<Int>): Pair<List<ScanFilterProgressData>, ScanFilterProgressData>

    abstract fun filterMedia(value: Int, originList: List<MediaWrapper>?): List<MediaWrapper>

    abstract fun applyProgressData(selectProgress: ScanFilterProgressData, fromClick: Boolean)

    companion object
}
