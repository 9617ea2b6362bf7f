/*
 * Serves as a completion callback: a null argument means normal completion and is ignored, and a
 * non-null throwable is passed to the wrapped exception handler.
 */
package com.music.player.ads.base.preload

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/**
 * 加载任务结束时的回调。
 * 任务因异常结束时交给协程异常处理器处理。
 *
 * @param exceptionHandler 协程异常处理器。
 */
internal class CancellationExceptionReporter(
    private val exceptionHandler: CoroutineExceptionHandler
) : (Throwable?) -> Unit {

    /**
     * 获取到异常时进行回调。
     *
     * @param exception 异常对象。
     */
    override fun invoke(exception: Throwable?) {
        exception?.let {
            // Dispatchers.IO is used only to fill the context argument that handleException
            // requires.
            exceptionHandler.handleException(Dispatchers.IO, exception)
        }
    }
}
