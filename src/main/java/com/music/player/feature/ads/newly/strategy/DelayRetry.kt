/*
 * Waits the given delay, if any, then runs the action.
 */
package com.music.player.feature.ads.newly.strategy

import kotlinx.coroutines.delay

suspend fun delayRetry(retryDelayMillis: Long?, action: () -> Unit) {
    retryDelayMillis?.let { delay(it) }
    action()
}
