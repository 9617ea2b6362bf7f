/*
 * Runs GateRules checks against the application context, so callers need no Context of their own.
 */
package app.core

import com.music.player.app.MusicPlayerApplication

object AppGate {
    fun isBadgeAllowed(): Boolean {
        return GateRules.checkFlag(MusicPlayerApplication.getContext())
    }

    fun isCountAllowed(count: Int): Boolean {
        return GateRules.checkCount(MusicPlayerApplication.getContext(), count)
    }
}
