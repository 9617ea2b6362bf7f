package com.music.player.gui.audio

import app.core.ScanListFloatWindow
import kotlinx.coroutines.delay

// Dismisses the scan list window once its display delay has passed.
internal suspend fun ScanListFloatWindow.scanListFloatWindowDelay() {
    // If the coroutine is cancelled during the delay, dismiss is never reached.
    val delayMs = getDelayMillis()
    delay(delayMs)

    dismiss()
}
