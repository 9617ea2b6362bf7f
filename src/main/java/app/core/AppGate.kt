package app.core

import com.music.player.app.MusicPlayerApplication

object AppGate {
    /**
     * Both checks read the context from MusicPlayerApplication on every call.
     */
    fun isEnabled(): Boolean {
        return GateRules.checkFlag(MusicPlayerApplication.getContext())
    }

    fun isEnabledFor(count: Int): Boolean {
        return GateRules.checkCount(MusicPlayerApplication.getContext(), count)
    }
}
