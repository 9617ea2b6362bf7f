package app.core

/**
 * A resumed [result] together with the handler to call on cancellation.
 */
data class CompletedWithCancellation(
        @JvmField val result: Any?,
        @JvmField val onCancellation: (cause: Throwable) -> Unit // cancel handler
)
