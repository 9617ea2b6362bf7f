/*
 * Private suspend scope extension that always throws NullPointerException when called.
 */
package com.music.player.feature.karaok

import kotlinx.coroutines.CoroutineScope as AppCoroutineScope

private suspend fun AppCoroutineScope.doActionBlock() {
    throw NullPointerException()
}
