/*
 * Wraps one CompletionState and exposes it to Java as a public field rather than a getter.
 */
package app.core

import kotlin.jvm.JvmField

internal class StateHolder2(
    @JvmField
    val state: CompletionState)
