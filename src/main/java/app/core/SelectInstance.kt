/*
 * Declares what a select operation offers its clauses: its continuation, checking and attempting
 * selection, preparation, atomic descriptors, cancellation with a cause, and handle registration.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.ua3

/**
 * Internal representation of a select instance.
 */
@InternalCoroutinesApi
interface SelectInstance<in R> {
    val continuation: SelectCompletion<R>

    fun isSelected(): Boolean

    fun trySelect(): Boolean

    fun prepare(otherOp: ua3.ua4?): Any?

    fun performAtomic(desc: AtomicOperationDescriptor): Any?

    fun cancelWith(cause: Throwable)

    fun disposeOnSelect(handle: DisposableHandle)
}
