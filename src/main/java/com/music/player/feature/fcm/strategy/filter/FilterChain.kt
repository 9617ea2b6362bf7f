/*
 * Chain-of-responsibility filter for push candidates: each link tests one configured Filter and
 * passes the value on only if its own test succeeded. evaluate returns the type of the first
 * filter that fails, or pass with a null type when every link accepts. The companion builds chains
 * from Filter lists in list order, keeping only filters the given factory recognises. An empty or
 * wholly unrecognised list yields null, which the selection helpers treat as passing everything.
 */
package com.music.player.feature.fcm.strategy.filter

import app.core.AppLog
import com.music.player.feature.fcm.model.Filter
import com.music.player.media.MediaWrapper

// A value passes only if every filter in the chain accepts it
abstract class FilterChain<T>(
    val filter: Filter,
    private var next: FilterChain<T>? = null
) {
    /**
     * Equality and hashCode both use pass and type, so two results with the same outcome and
     * failing filter compare equal.
     */
    class FilterResult(val pass: Boolean, val type: String?) {
        override fun toString(): String {
            return "Result(pass=$pass, type=$type)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FilterResult) return false
            if (pass != other.pass) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (pass) 1 else 0
            result = 31 * result + (type?.hashCode() ?: 0)
            return result
        }


    }

    /**
     * Recursion follows the next links and stops at the first rejection. E.g. with TimeSinceLast
     * ahead of TodayExceedShowCount, a recent push returns (false, interval_time_gap_limited) and
     * the count is never checked.
     */
    fun evaluate(t: T): FilterResult {
        val res = accept(t)
        AppLog.logDebug("PushProcessor", "FilterChain ${filter.type} result : $res")
        return if (!res) FilterResult(false, filter.type) else {
            next?.evaluate(t)
                ?: FilterResult(true, null)
        }
    }

    protected abstract fun accept(t: T): Boolean

    fun setNext(next: FilterChain<T>?) {
        this.next = next
    }

    companion object {
        /**
         * Links each built node to the previous one; filters the factory maps to null are skipped
         * without breaking the links.
         */
        private fun <T> buildChain(list: List<Filter>, factory: (Filter) -> FilterChain<T>?): FilterChain<T>? {
            var head: FilterChain<T>? = null
            var prev: FilterChain<T>? = null

            for (filter in list) {
                val current = factory(filter) ?: continue
                prev?.setNext(current)
                if (head == null) head = current
                prev = current
            }

            return head
        }

        /**
         * Global chains take any value, because their filters ignore it and check push history
         * instead.
         */
        fun List<Filter>.toGlobalFilterChain(): FilterChain<Any?>? = buildChain(this) { filter ->
            when {
                TimeSinceLast.accepts(filter) -> TimeSinceLast(filter)
                TodayExceedShowCount.accepts(filter) -> TodayExceedShowCount(filter)
                else -> null
            }
        }

        fun List<Filter>.toMediaWrapperFilterChain(): FilterChain<MediaWrapper>? = buildChain(this) { filter ->
            when {
                SinceLastImpression.accepts(filter) -> SinceLastImpression(filter)
                NotInCacheChain.accepts(filter) -> NotInCacheChain(filter)
                else -> null
            }
        }
    }
}
