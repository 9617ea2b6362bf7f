/*
 * Wraps a throwable as a Result failure value and rethrows a stored failure's exception; reaching
 * Result's internal Failure relies on the file-level suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

@PublishedApi
@SinceKotlin("1.3")
internal fun createFailure(exception: Throwable): Any = Result.Failure(exception)

@PublishedApi
@SinceKotlin("1.3")
internal fun <T> Result<T>.throwOnFailure() {
    val raw = value
    if (raw is Result.Failure) throw raw.exception
}
