/*
 * A frame layout that starts a visibility tracker once callers have added both flag bits 1 and 2.
 * Each addFlag call and each attach re-checks the bits. Detaching stops the tracker and clears the
 * running bit. The visible callback wipes every bit, so tracking cannot restart until both flags
 * are added again.
 */
package com.music.player.feature.ads.newly.merc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.core.ViewVisibilityTracker

open class AdContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    ViewVisibilityTracker.VisibilityListener {
    @JvmField
    var views = mutableMapOf<Int, View>()
    /**
     * A bit set in which 1 and 2 are the caller-set conditions and 4 (1 shl 2) records that
     * tracking was started.
     */
    private var flags = 0

    companion object {}

    /**
     * Example: starting from 0, addFlag 1 gives 1, and addFlag 2 gives 3, which starts tracking
     * and leaves flags at 7.
     */
    infix fun addFlag(flag: Int) {
        flags = flags or flag
        checkAndStart()
    }

    private fun hasFlag(flag: Int) = (flags and flag) != 0

    private fun clearFlag(flag: Int) {
        flags = flags and flag.inv()
    }

    private fun resetFlags() {
        flags = 0
    }

    /**
     * Created on first use, with this container passed for both arguments because it is the view
     * and also the listener.
     */
    private val mChecker by lazy { ViewVisibilityTracker(this, this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If a detach cleared bit 4 while 1 and 2 stayed set, this restarts tracking.
        checkAndStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopChecker()
    }

    // Starts tracking once flags 1 and 2 are set; flag 4 marks tracking as running.
    private fun checkAndStart() {
        if (hasFlag(1) && hasFlag(2) && !hasFlag(4)) {
            flags = flags or (1 shl 2)
            // Stopping first ends any session still running before a new one starts.
            mChecker.stopTracking()
            mChecker.startTracking()
        }
    }

    private fun stopChecker() {
        mChecker.stopTracking()
        clearFlag(1 shl 2)
    }

    override fun onViewVisible() {
        // Clearing bit 4 along with 1 and 2 means neither attach nor a single addFlag restarts
        // tracking.
        resetFlags()
    }
}
