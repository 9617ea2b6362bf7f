/*
 * Rethrows the abort exception unless its owner is this exact emitter.
 */
package app.core

import kotlinx.coroutines.flow.internal.AbortFlowException

internal fun AbortFlowException.checkOwner(emitter: Emitter<*>) {
    if (owner !== emitter) throw this
}
