/*
 * An abstract operation on ua3 with prepare, complete and pending-element hooks; finishOperation
 * does nothing unless overridden.
 */
package app.core

import kotlinx.coroutines.internal.ua3

public abstract class OperationDescriptor : ua3() {
    public abstract fun prepareOperation(otherOp: ua3.ua4?): OperationToken?
    public abstract fun completeOperation(closed: ClosedChannel<*>)
    public abstract fun onPrepareCompleted()
    public abstract fun pendingElement(): Any?
    public open fun finishOperation() {}
}
