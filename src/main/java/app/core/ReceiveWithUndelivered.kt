/*
 * A SendElement that, after a successful tryResume, hands takeAffectedNode() to
 * onUndeliveredElement through callUndeliveredElement with the continuation's context. A failed
 * resume skips that call.
 */
package app.core

import kotlinx.coroutines.internal.callUndeliveredElement

internal class ReceiveWithUndelivered<E>(
    pollResult: E, cont: CancellableContinuation<UnitObject>,
    @JvmField val onUndeliveredElement: Transformer2<E, UnitObject>
) : SendElement<E>(pollResult, cont) {
    override fun tryResume(): Boolean {
        if (!super.tryResume()) return false
        onFinished()
        return true
    }
    override fun onFinished() {
        onUndeliveredElement.callUndeliveredElement(takeAffectedNode(), continuation.context)
    }
}
