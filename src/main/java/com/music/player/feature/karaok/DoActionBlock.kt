package com.music.player.feature.karaok

import app.core.AppCoroutineScope

private suspend fun AppCoroutineScope.doActionBlock() {
    // Throws NullPointerException straight away, before any suspension point.
    throw NullPointerException()
}
