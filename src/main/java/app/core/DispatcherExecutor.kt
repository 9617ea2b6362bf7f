/*
 * Adapts a coroutine dispatcher to Executor by dispatching each command with an empty context;
 * dispatcher must be set before execute or toString is called.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.Executor

private class DispatcherExecutor: Executor {
    lateinit var dispatcher: CoroutineDispatcher

    override fun execute(command: Runnable) {
        dispatcher.dispatch(EmptyCoroutineContext, command)
    }

    override fun toString(): String = dispatcher.toString()
}
