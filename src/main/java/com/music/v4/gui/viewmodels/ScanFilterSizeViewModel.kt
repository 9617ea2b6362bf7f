/*
 * Supplies the size-based variant of the scan filter screen: a fixed list of thresholds, the
 * option shown as selected, the media list to preview and the rule that cuts it at a threshold.
 * getAllMedia loads media once, bounded by the largest threshold, and filterMedia narrows that
 * same list for any smaller choice by comparing each item's size with the threshold times 1024.
 * applyProgressData stores the choice under the keys that SongsHiddenSettingsViewModel reads for
 * its size label.
 */
package com.music.v4.gui.viewmodels

import app.core.MediaScanConfig
import app.core.PreferencesProvider
import app.core.ScanFilterProgressData
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.scan.MediaScannerHelper
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

class ScanFilterSizeViewModel : BaseScanFilterViewModel() {
    override fun getScreenName(): String = "click_filter_size"

    override fun getRangeList(): List<Int> = listOf(10, 50, 100, 200)

    override fun getListTitle(): String = "Filter_Size"

    override fun buildProgressData(rangeList: List<Int>): Pair<List<ScanFilterProgressData>, ScanFilterProgressData> {
        // A stored value outside the list, such as 75, falls back to 100, so the selection always
        // matches an offered option.
        val selected = MediaScanConfig.getFilterSizeValue().takeIf { it in rangeList } ?: 100

        // The selected option is built again here rather than taken from the mapped list.
        return rangeList.map { buildOption(it) } to buildOption(selected)
    }

    override fun getAllMedia(): List<MediaWrapper> {
        // 200 is the largest entry in getRangeList, so this one query covers every option.
        val maxSizeFilter = MediaDatabase.buildSizeFilter(toBytes(200), false)

        // A null or empty map short-circuits to an empty list without calling removeInvalidMedias;
        // otherwise the remaining items are ordered largest first.
        return MediaDatabase
            .getInstance()
            .queryMediaMap(maxSizeFilter)
            ?.takeIf { it.isNotEmpty() }
            ?.let(MediaScannerHelper::removeInvalidMedias)
            ?.values
            ?.sortedByDescending { it.size }
            .orEmpty()
    }

    override fun filterMedia(value: Int, originList: List<MediaWrapper>?): List<MediaWrapper> {
        return originList
            ?.filter { it.size <= toBytes(value) }
            ?.toList()
            ?: arrayListOf()
    }

    override fun applyProgressData(scanFilterProgressData: ScanFilterProgressData, isInitType: Boolean) {
        PreferencesProvider.getPrefs().edit().let {
            // The enable flag is only forced on for the init call; otherwise only the threshold is
            // rewritten, and apply() saves without blocking.
            if (isInitType) {
                it.putBoolean("scan_filter_by_length", true)
            }

            it.putInt("scan_filter_size_value", scanFilterProgressData.value)
        }.apply()
    }

    private fun buildOption(value: Int): ScanFilterProgressData {
        return ScanFilterProgressData(
            MusicPlayerApplication.getContext().getString(R.string.l3, value),
            value
        )
    }

    private fun toBytes(value: Int): Long {
        // The Long literal makes the multiplication Long, so it cannot overflow Int.
        return value * 1024L
    }
}
