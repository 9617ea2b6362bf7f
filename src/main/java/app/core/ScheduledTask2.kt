/*
 * Wraps a Runnable as a DispatchTask and resets its task context after each run, even when the
 * block throws.
 */
package app.core

class ScheduledTask2(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Resettable
) : DispatchTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            // Resetting in finally keeps the shared context from carrying state into the next task
            // if block.run() fails.
            taskContext.reset()
        }
    }
    override fun toString(): String =
        "Task[${block.className}@${block.hexAddress}, $submissionTime, $taskContext]"
}
