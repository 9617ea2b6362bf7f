/*
 * Runs registered JobLauncher preconditions in order with the shared context and splash config,
 * forwarding each AdException they report to the caller's hit callback; add fills the list before
 * start walks it.
 */
package com.music.player.feature.ads.impl.appopen.precondition

import android.content.Context
import app.core.JobLauncher
import app.core.SplashAdConfig2
import com.music.player.ads.base.protocol.AdException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 系统属性检查控制器
 */
class SystemPropertyController(
    private val context: Context,
    private val config: SplashAdConfig2
) {

    private val preconditions = mutableListOf<JobLauncher>()

    fun start(hit: (AdException) -> Unit) {
        val result = AtomicBoolean(true)
        preconditions.forEach {
            it.launch(context, config) { throwable ->
                if (throwable is AdException) {
                    result.compareAndSet(true, false)
                    hit.invoke(throwable)
                }
            }
            // 有前置条件不满足时不再继续检查
            if (!result.get()) {
                // Stops at the first failure only when the callback has already run before launch
                // returned; failures reported later still reach hit.
                return
            }
        }
    }

    fun add(precondition: JobLauncher) {
        preconditions += precondition
    }

}
