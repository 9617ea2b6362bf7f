/*
 * Makes cancelling this continuation also run CancelFutureHandler for the given future.
 */
package app.core

import java.util.concurrent.Future

internal fun CancellableContinuation<*>.cancelFutureOnCancel(future: Future<*>) =
    invokeOnCancellation(CancelFutureHandler(future))
