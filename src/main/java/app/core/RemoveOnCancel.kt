/*
 * On invoke, calls à on the held node whatever the cause is.
 */
package app.core

import kotlinx.coroutines.internal.ua3

internal class RemoveOnCancel(private val node: ua3) : CancelHandler() {
    override fun invoke(cause: Throwable?) { node.à() }

    override fun toString(): String = "RemoveOnCancel[$node]"
}
