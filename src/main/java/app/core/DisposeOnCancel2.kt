/*
 * Disposes the wrapped handle whenever invoke3 runs, ignoring the cause.
 */
package app.core

class DisposeOnCancel2(private val handle: DisposableHandle) : JobNode() {
    override fun invoke3(cause: Throwable?) { handle.dispose() }
}
