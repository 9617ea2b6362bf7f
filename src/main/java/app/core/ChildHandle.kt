package app.core

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * ERROR-level deprecation turns every reference to this interface into a compile error.
 */
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface ChildHandle : DisposableHandle {
    /**
     * Returns parent job for this handle, or `null` if there is none.
     */
    public val parent: ActiveJob?

    /**
     * Propagates cancellation with [cause] to the parent.
     */
    @InternalCoroutinesApi
    public fun childCancelled(cause: Throwable): Boolean
}
