/*
 * Gives repositories a helper that launches a suspend block on DispatcherSet's IO dispatcher.
 */
package com.music.player.module.base.dao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.core.DispatcherSet

abstract class AbsRepository {
    protected fun execute(block: suspend () -> Unit): Job {
        // Each call makes a fresh scope with no parent, so only the returned Job can cancel the
        // work.
        return CoroutineScope(DispatcherSet.io()).launch {
            block()
        }
    }
}
