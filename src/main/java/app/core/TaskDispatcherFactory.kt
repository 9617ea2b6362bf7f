/*
 * Creates the coroutine Main dispatcher from a MainDispatcherFactory and catches any failure
 * during creation. Because debug is true, createException returns a DiagnosticException built from
 * the cause and the factory's hint, and that object is returned as the dispatcher. The other
 * branches would rethrow the cause or raise the missing-module error.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

// When set, a failed Main dispatcher creation is wrapped instead of rethrown.
private val debug = true

internal fun createException(cause: Throwable? = null, errorHint: String? = null): DiagnosticException =
    if (debug) {
        DiagnosticException(cause, errorHint)
    } else if (cause != null) {
        throw cause
    } else missingMainDispatcher()

@InternalCoroutinesApi
fun MainDispatcherFactory.createMainDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
    try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        createException(cause, hintOnError())
    }

fun missingMainDispatcher(): Nothing {
    error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}
