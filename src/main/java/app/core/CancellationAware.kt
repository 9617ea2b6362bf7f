/*
 * Extends Job2 with one method returning a CancellationException; the ERROR-level deprecation
 * turns any use of this interface into a compile error.
 */
package app.core

import java.util.concurrent.CancellationException

import kotlin.DeprecationLevel

import kotlinx.coroutines.InternalCoroutinesApi

@Deprecated(
    message = "This is internal API and may be removed in the future releases",
    level = DeprecationLevel.ERROR
)
@InternalCoroutinesApi
public interface CancellationAware : Job2 {
    @InternalCoroutinesApi
    public fun getChildCancellationCause(): CancellationException
}
