/*
 * Handles the safe-mode report broadcast off the main thread. goAsync keeps the broadcast alive
 * while an IO coroutine passes the "params" map to the SafeModeController report manager and sends
 * it. The pending result is then finished on the main thread.
 */
package com.music.player.safemode.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import app.core.EmptyScope
import app.core.launch
import kotlinx.coroutines.withContext
import com.music.player.safemode.SafeModeController

/**
 * 用于上报异步上报广播
 */
class SafeModeBroadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "com.music.player.safemode.report") {
            val pendingResult = goAsync()
            EmptyScope.launch(Dispatchers.IO) {
                val reportManager = SafeModeController.getInstance().reportManager
                val extra = intent.getSerializableExtra("params")
                // Extras of any other type are ignored, but the pending result below is still
                // finished, so the broadcast does not stay open.
                if (extra is MutableMap<*, *>) {
                    reportManager.reportSafeModeEvent(extra as MutableMap<String, Any>)
                    reportManager.send()
                }

                withContext(Dispatchers.Main) {
                    pendingResult.finish()
                }


            }
        }
    }
}
