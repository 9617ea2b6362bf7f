package app.core

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * ERROR-level deprecation turns every reference to this interface into a compile error.
 */
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface ChildJob : ActiveJob {
    /**
     * Invoked with the parent job when the parent is cancelled.
     */
    @InternalCoroutinesApi
    public fun parentCancelled(parentJob: CancellationAware)
}
