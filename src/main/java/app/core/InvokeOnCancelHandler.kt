/*
 * Cancel handler that passes the cause to a wrapped callback; invoke casts its untyped cause, so a
 * non-null cause must be a Throwable.
 */
package app.core

internal class InvokeOnCancelHandler(
    @JvmField private val handler: SuccessCallback<Throwable?, Unit>
) : CancelHandler() {

    override fun invoke(cause: Any?) {
        cancel(cause as Throwable?)
    }

    override fun cancel(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCancel[" + getClassSimpleName(handler) + '@' + getHexAddress(this) + ']'
}
