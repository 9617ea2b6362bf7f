/*
 * Starts the callable on the ThreadPool executor at construction, storing its return value and
 * releasing a one-shot latch once the call ends.
 */
package app.core

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

/**
 * A [T] result of an asynchronous operation.
 */
internal class AsyncResult<T>(
        callable: Callable<T>
) {
    private var value: T? = null
    private var latch: CountDownLatch? = CountDownLatch(1)

    init {
        ThreadPool.executor().execute(
                FutureTask(Callable {
                    try {
                        value = callable.call()
                    } finally {
                        // In finally, so the latch opens even when the callable throws.
                        latch?.countDown()
                    }
                    null
                })
        )
    }
}
