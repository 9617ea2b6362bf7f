package app.core

/**
 * A [ReceiveSource] that can be resumed with a value or with an exception.
 */
interface TryResumable<T> : ReceiveSource<T> {
    /**
     * Tries to resume with the given [value].
     */
    fun tryResumeWith(value: T): Boolean

    /**
     * Tries to resume with the given [exception].
     */
    fun tryResumeWithException(exception: Throwable): Boolean
}
