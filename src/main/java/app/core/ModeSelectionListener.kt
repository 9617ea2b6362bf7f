/*
 * Callback that reports a chosen ModeContent together with its position.
 */
package app.core

import com.music.player.module.video.ModeContent

interface ModeSelectionListener {
    fun onModeSelected(modeContent: ModeContent, position: Int)
}
