package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart

internal object BlockingRunner {

    @Throws(InterruptedException::class)
    fun <T> runBlocking(
            context: CoroutineContext,
            block: suspend AppCoroutineScope.() -> T
    ): T {
        val currentThread = Thread.currentThread()

        // reuse nested runBlocking event loop if we are inside one
        val interceptor = context[CoroutineInterceptor.Key]

        val eventLoop: EventLoopDispatcher?
        val newContext: CoroutineContext
        // Without a dispatcher, the coroutine runs on an event loop driven by this blocked thread.
        if (interceptor == null) {
            // create or use private event loop if no dispatcher is specified
            eventLoop = ThreadLocalEventLoop.instance.newEventLoop()
            newContext = CoroutineSupport.newCoroutineContext(EmptyScope.instance, context + eventLoop)
        } else {
            // See if interceptor is an event loop that this blocked thread can execute tasks from
            eventLoop = if (interceptor is EventLoopDispatcher && interceptor.isDispatchBlocked) interceptor
            else ThreadLocalEventLoop.instance.currentEventLoop()
            // The caller's dispatcher is kept; eventLoop only decides which loop this thread
            // services while parked.
            newContext = CoroutineSupport.newCoroutineContext(EmptyScope.instance, context)
        }

        val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)

        // Starting first lets joinBlocking find queued work or completion on its first pass.
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)

        // Blocks this thread until completion and rethrows the coroutine's failure cause.
        return coroutine.joinBlocking()
    }
}
