/*
 * Runs each registered CrashRepairer in its own IO coroutine, launched in the caller's scope; the
 * list holds the one CompletedUnit added at initialization.
 */
package com.music.player.safemode.utils

import app.core.CompletedUnit
import kotlinx.coroutines.CoroutineScope
import app.core.CrashRepairer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SafeModeFixHelper {
    // 具体的修复点
    private val repairers = ArrayList<CrashRepairer>()

    init {
        repairers.add(CompletedUnit())
    }
    /**
     * 修复所有崩溃点，每个修复点都在IO线程异步启动，本方法立即返回
     */
    suspend fun fixCrash(scope: CoroutineScope) {
        // fixCrash returns once every launch is issued, without waiting for any repairer to
        // finish.
        repairers.forEach {
            scope.launch(Dispatchers.IO) {
                it.execute()
            }
        }
    }
}
