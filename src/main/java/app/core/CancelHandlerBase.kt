/*
 * A Transformer2 from a nullable cause to Unit that adds an abstract cancel(cause) for subclasses.
 */
package app.core

internal abstract class CancelHandlerBase : Transformer2<Throwable?, Unit> {
    abstract fun cancel(cause: Throwable?)
}
