/*
 * Closes a nullable Closeable; when a cause is given, a close failure is added to it as
 * suppressed, not thrown.
 */
package app.core

import java.io.Closeable

@PublishedApi
@SinceKotlin("1.1")
internal fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
