/*
 * Global link for interval_time_gap_limited filters that passes when the last push is more than
 * value hours old; fractional hours are truncated. E.g. value 6.0 with a push 7 hours ago passes,
 * and 5 hours ago fails. The last push time is read once per instance, and a clock set earlier
 * than that time also passes.
 */
package com.music.player.feature.fcm.strategy.filter

import com.music.player.feature.fcm.model.Filter
import com.music.player.media.MediaDatabase
import java.util.concurrent.TimeUnit

// Filter pass when time since last pushed is greater than {{value}} hours
class TimeSinceLast(filter: Filter) : FilterChain<Any?>(filter) {
    companion object {
        fun accepts(filter: Filter) = filter.type == "interval_time_gap_limited" && filter.value is Double
    }

    private val lastTime by lazy { MediaDatabase.getInstance().lastMediaPushRecordTime }

    override fun accept(t: Any?): Boolean {
        val diff = System.currentTimeMillis() - lastTime
        return diff < 0 || diff > TimeUnit.HOURS.toMillis((filter.value as Double).toLong())
    }
}
