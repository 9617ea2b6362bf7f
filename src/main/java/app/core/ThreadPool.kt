package app.core

import java.util.concurrent.Executor

/** The app's background executor (ThreadPools' pools) as a plain Executor. */
object ThreadPool {
    private val background = Executor { task -> ThreadPools.postToBackground(task) }

    @JvmStatic
    fun executor(): Executor = background
}
