/*
 * Packs the outcome of a channel operation into one inline holder. The holder is either the
 * received value itself or a Failure marker, and Closed is the Failure subtype that carries an
 * optional close cause. Callers test the outcome with isSuccess and isClosed, then read it through
 * getOrNull, getOrThrow or exceptionOrNull.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi

@JvmInline
public value class ChannelResult<out T> @PublishedApi internal constructor(@PublishedApi internal val holder: Any?) {

    val isSuccess: Boolean get() = holder !is Failure

    val isClosed: Boolean get() = holder is Closed

    fun getOrNull(): T? = if (holder is Failure) null else holder as T

    /**
     * A successful value is returned. A closed result with a cause rethrows that cause, and a
     * plain failure or a close without a cause raises IllegalStateException through error.
     */
    fun getOrThrow(): T {
        if (holder !is Failure) return holder as T
        if (holder is Closed && holder.cause != null) throw holder.cause
        error("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    fun exceptionOrNull(): Throwable? = (holder as? Closed)?.cause

    override fun toString(): String = when (holder) {
        is Closed -> holder.toString()
        else -> "Value($holder)"
    }

    open class Failure {
        override fun toString(): String = "Failed"
    }

    class Closed(@JvmField val cause: Throwable?) : Failure() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    @InternalCoroutinesApi
    companion object {
        @InternalCoroutinesApi
        @Suppress("NOTHING_TO_INLINE")
        public inline fun <T> success(value: T) : ChannelResult<T> =
            ChannelResult(value)

        /**
         * One shared marker serves every plain failure, so failure() never creates a new marker
         * object.
         */
        private val FAILURE: Failure = Failure()

        @InternalCoroutinesApi
        public fun <E> failure(): ChannelResult<E> = ChannelResult(FAILURE)

        @InternalCoroutinesApi
        public fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
    }
}
