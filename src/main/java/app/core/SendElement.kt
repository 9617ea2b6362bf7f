/*
 * Pending channel send that holds one value. It resumes its suspended sender when a receiver takes
 * the value, and fails it with the send exception when the channel closes.
 */
package app.core

import kotlin.jvm.JvmField

internal open class SendElement<E>(
        private val value: E,
        @JvmField val cont: CancellableContinuation<Unit>
) : Send() {
    override fun tryResumeSend(otherOp: kotlinx.coroutines.internal.ua3.ua4?): Symbol? {
        // tryResume returns null when the continuation can no longer be resumed, so this send
        // fails.
        if (cont.tryResume(Unit, otherOp?.`¤`) == null) return null
        otherOp?.`¥`()
        return RESUME_TOKEN
    }

    override fun completeResumeSend() = cont.completeResume(RESUME_TOKEN)

    override val pollResult: E get() = value

    override fun resumeSendClosed(closed: ClosedSend<*>) = cont.resumeWith(Result.failure(closed.sendException))

    override fun toString(): String = "$classSimpleName@$hexAddress($pollResult)"
}
