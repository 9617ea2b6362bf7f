/*
 * Turns AppBarLayout offset callbacks into EXPANDED, COLLAPSED or IDLE, calling onStateChanged
 * only when the derived state differs from the last one.
 */
package com.music.player.gui.behavior

import com.google.android.material.appbar.AppBarLayout

/**
 * [AppBarLayout.OnOffsetChangedListener] which allows easily being able to an enum representing
 * the current state of the [AppBarLayout].
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    private var state: State = State.IDLE

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val newState: State = when {
            // Offset is 0 when fully open and negative while scrolled; with a scroll range of 300,
            // offset -300 is COLLAPSED and -120 is IDLE.
            offset == 0 -> State.EXPANDED
            kotlin.math.abs(offset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }

        if (state != newState) {
            onStateChanged(appBarLayout, newState)
        }

        state = newState
    }
}
