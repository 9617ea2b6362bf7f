/*
 * Abstract handler type over ua3, callable with a Throwable, requiring invoke3.
 */
package app.core

import kotlinx.coroutines.internal.ua3

abstract class CancelHandlerBase2 : ua3(), (Throwable) -> Unit {
    abstract fun invoke3(cause: Throwable?)
}
