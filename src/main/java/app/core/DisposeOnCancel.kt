/*
 * Cancel handler that disposes the wrapped handle each time it is invoked and ignores the cause.
 */
package app.core

private class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
