package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * State of a completion that failed with an exception.
 *
 * @param cause the exceptional completion cause.
 */
@Suppress("EXPERIMENTAL_FEATURE_WARNING")
open class CompletedExceptionally2(
        @JvmField val cause: Throwable,
        handled: Boolean = false
) {
    /**
     * The updater needs a volatile Int field with this exact name. Renaming it fails at runtime.
     */
    @Volatile
    private var _handled = if (handled) 1 else 0 // 0 - unhandled, 1 - handled

    @Suppress("unused")
    val handled: Boolean get() = _handled != 0

    /**
     * Returns true only for the first caller to mark it handled.
     */
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)
    override fun toString(): String = "${this.classSimpleName2}[$cause]"

    private companion object {
        private val handledUpdater =
                AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally2::class.java, "_handled")
    }
}
