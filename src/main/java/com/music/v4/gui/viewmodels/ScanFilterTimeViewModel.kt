/*
 * Supplies the duration-based variant of the scan filter screen: a fixed list of thresholds, the
 * option shown as selected, the media list to preview and the rule that cuts it at a threshold.
 * getAllMedia loads media once, bounded by the largest threshold, and filterMedia narrows that
 * same list for any smaller choice by comparing each item's duration with the threshold times
 * 1000. applyProgressData stores the choice under the keys that SongsHiddenSettingsViewModel reads
 * for its time label.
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

class ScanFilterTimeViewModel : BaseScanFilterViewModel() {
    override fun getScreenName(): String = "click_filter_duration"

    override fun getRangeList(): List<Int> = listOf(30, 60, 90, 120, 180)

    override fun getListTitle(): String = "Filter_Time"

    override fun buildProgressData(rangeList: List<Int>): Pair<List<ScanFilterProgressData>, ScanFilterProgressData> {
        // A stored value outside the list, such as 45, falls back to 60, so the selection always
        // matches an offered option.
        val selected = MediaScanConfig.getFilterTimeValue().takeIf { it in rangeList } ?: 60

        return rangeList.map { buildOption(it) } to buildOption(selected)
    }

    override fun getAllMedia(): List<MediaWrapper> {
        // 180 is the largest entry in getRangeList, so this one query covers every option; the
        // flag is true here, where the size variant passes false.
        val maxDurationFilter = MediaDatabase.buildSizeFilter(toMillis(180), true)

        // A null or empty map short-circuits to an empty list without calling removeInvalidMedias;
        // otherwise the remaining items are ordered longest first.
        return MediaDatabase
            .getInstance()
            .queryMediaMap(maxDurationFilter)
            ?.takeIf { it.isNotEmpty() }
            ?.let(MediaScannerHelper::removeInvalidMedias)
            ?.values
            ?.sortedByDescending { it.duration }
            .orEmpty()
    }

    override fun filterMedia(value: Int, originList: List<MediaWrapper>?): List<MediaWrapper> {
        // The bound is inclusive: with value 30 the limit is 30,000, so an item of exactly 30,000
        // is kept.
        return originList
            ?.filter { it.duration <= toMillis(value) }
            ?.toList()
            ?: arrayListOf()
    }

    override fun applyProgressData(scanFilterProgressData: ScanFilterProgressData, isInitType: Boolean) {
        PreferencesProvider.getPrefs().edit().let {
            // The enable flag is only forced on for the init call; otherwise only the threshold is
            // rewritten.
            if (isInitType) {
                it.putBoolean("scan_filter_by_time", true)
            }

            it.putInt("scan_filter_time_value", scanFilterProgressData.value)
        }.apply()
    }

    private fun buildOption(value: Int): ScanFilterProgressData {
        return ScanFilterProgressData(
            MusicPlayerApplication.getContext().getString(R.string.l4, value),
            value
        )
    }

    /**
     * The Long literal keeps the product in Long, so it cannot overflow Int.
     */
    private fun toMillis(value: Int): Long = value * 1000L
}
