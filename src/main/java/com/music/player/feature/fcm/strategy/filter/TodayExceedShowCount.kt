/*
 * Global link for local_song_v2_times_limited filters that passes while today's push count is
 * below the value truncated to an Int; e.g. value 3.0 passes counts 0 to 2. The count is read once
 * per instance.
 */
package com.music.player.feature.fcm.strategy.filter

import com.music.player.feature.fcm.model.Filter
import com.music.player.media.MediaDatabase

// Filter pass when today showed count is less than {{value}} times
class TodayExceedShowCount(filter: Filter) : FilterChain<Any?>(filter) {
    companion object {
        fun accepts(filter: Filter) = filter.type == "local_song_v2_times_limited" && filter.value is Double
    }

    private val showCount by lazy { MediaDatabase.getInstance().pushCountToday }

    override fun accept(t: Any?): Boolean {
        return showCount < (filter.value as Double).toInt()
    }
}
