/*
 * Passes an uncaught coroutine exception to every CoroutineExceptionHandler found through
 * ServiceLoader, then to the current thread's uncaught-exception handler.
 */
package app.core

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * This list is loaded once, when the file's class is initialised. If it is empty, only the thread
 * handler runs.
 */
private val handlers: List<CoroutineExceptionHandler> = ServiceLoader.load(
    CoroutineExceptionHandler::class.java,
    CoroutineExceptionHandler::class.java.classLoader
).iterator().asSequence().toList()

fun reportException(context: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
        try {
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, mergeSuppressed(exception, t))
        }
    }
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}
