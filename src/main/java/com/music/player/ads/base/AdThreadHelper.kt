/*
 * Moves Runnables onto a coroutine dispatcher, optionally after a delay. Both post overloads
 * forward to postDelayed, which defaults to the main dispatcher with no delay.
 */
package com.music.player.ads.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 线程切换工具
 */
object AdThreadHelper {

    /**
     * 切换到主线程
     */
    @JvmStatic
    @JvmOverloads
    fun post(block: Runnable) {
        postDelayed(block = block)
    }

    /**
     * 切换到目标线程
     */
    @JvmStatic
    @JvmOverloads
    fun post(dispatcher: CoroutineDispatcher, block: Runnable) {
        postDelayed(dispatcher, block = block)
    }

    /**
     * 切换到主线程，并且延迟一段时间后执行
     */
    @JvmStatic
    @JvmOverloads
    fun postDelayed(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        delay: Long = 0,
        block: Runnable
    ) {
        //构建协程
        CoroutineScope(dispatcher).launch {
            // A zero or negative delay skips suspension, but the block is still dispatched rather
            // than run inline.
            if (delay > 0) {
                delay(delay)
            }
            // Runs on the chosen dispatcher's thread, after the caller has already returned.
            block.run()
        }
    }
}
