/*
 * Counts loaded items per price. add raises a price's count and remove lowers it, and each change
 * notifies the listener if one is set. Availability checks look for any price at or above a
 * threshold that still has a positive count.
 */
package app.core

import com.music.player.feature.ads.splash.status.LoadStatus
import kotlin.math.max

class ColdLoadStatusManager : AdSlot {
    private val counts = linkedMapOf<Double, Int>()
    private var listener: LoadStatusListener? = null

    override fun add(price: Double) {
        AppLog.log(TAG, "ADD--->${price}")
        val newVal = (counts[price] ?: 0) + 1
        counts[price] = newVal
        listener?.onLoadStatus(LoadStatus.ADD)
    }

    override fun remove(price: Double) {
        AppLog.log(TAG, "remove--->${price}")
        val newVal = (counts[price] ?: 0) - 1
        // Clamped at zero, so calling remove(2.0) on an empty map stores 0 rather than -1.
        counts[price] = max(0, newVal)
        listener?.onLoadStatus(LoadStatus.REMOVE)
    }

    override fun hasAvailableAtLeast(price: Double): Boolean {
        for ((p, c) in counts) {
            // With counts {1.0: 2, 3.0: 0}, a check at 2.0 returns false because 3.0 has nothing
            // left.
            if (c > 0 && p >= price) return true
        }
        return false
    }

    companion object {
        const val TAG = "ColdLoadStatusManager"
    }
}
