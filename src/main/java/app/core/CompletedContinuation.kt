package app.core

/**
 * State of a resumed cancellable continuation.
 *
 * @param result the resumed result
 * @param cancelHandler the cancellation handler of the continuation
 * @param onCancellation a handler called with the cause if the continuation is cancelled
 * @param idempotentResume a marker object for idempotent resume support
 * @param cancelCause the cancellation cause, non-null once cancelled
 */
internal data class CompletedContinuation(
        @JvmField val result: Any?,
        @JvmField val cancelHandler: CancelHandler? = null,
        @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
        @JvmField val idempotentResume: Any? = null,
        @JvmField val cancelCause: Throwable? = null
) {
    /**
     * A non-null cancelCause is the only sign of cancellation.
     */
    val cancelled: Boolean get() = cancelCause != null

    /**
     * Invokes [cancelHandler] and [onCancellation] through [cont].
     */
    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        // cancelHandler runs before onCancellation. Either may be null and is then skipped.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
