/*
 * Builds a dispatcher bound to whichever thread calls create.
 */
package app.core

fun create(): EventLoopDispatcher {
    val mainThread: Thread = Thread.currentThread()
    val dispatcher = ThreadBinding(mainThread)
    return dispatcher
}
