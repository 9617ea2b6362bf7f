/*
 * Extension forms that forward to suppressThrowable and throwableStackText.
 */
package app.core

@SinceKotlin("1.1")
fun Throwable.addSuppressed(exception: Throwable) =
    suppressThrowable(exception)

@SinceKotlin("1.4")
fun Throwable.stackTraceToString(): String =
    throwableStackText(this)
