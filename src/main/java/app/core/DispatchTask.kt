/*
 * Runnable base that holds a submission time and a resettable context, which default to 0 and
 * NonBlockingContext.EMPTY.
 */
package app.core

abstract class DispatchTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: Resettable
) : Runnable {
    constructor() : this(0L, NonBlockingContext.EMPTY)
}
