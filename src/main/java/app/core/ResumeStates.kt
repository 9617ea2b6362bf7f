package app.core

// If state is CompletedExceptionally2, then unwraps its cause into Result.failure,
// otherwise, reinterprets the state as a result value and returns Result.success.
@Suppress("UNCHECKED_CAST")
fun <T> resumeStateOf(state: Any?, uCont: Continuation3<T>): Result<T> = when (state) {
    is CompletedExceptionally2 -> Result.failure(state.cause)
    else -> Result.success(state as T)
}

// Returns the value of a successful result, or wraps the failure into CompletedExceptionally2.
fun <T> Result<T>.wrapResultFailure(caller: CancellableContinuation<*>): Any? =
        getOrElse { exception -> CompletedExceptionally2(exception) }

// Returns the value of a successful result, paired with onCancellation when one is given,
// or wraps the failure into CompletedExceptionally2.
fun <T> Result<T>.wrapResultWithCancel(onCancellation: ((Throwable) -> Unit)? = null): Any? {
    // A failure returns early, so onCancellation is attached only to successful values and dropped
    // for failures.
    val value = getOrElse { exception -> return CompletedExceptionally2(exception) }
    return if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
}
