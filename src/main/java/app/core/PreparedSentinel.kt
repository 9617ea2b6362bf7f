/*
 * Shared REMOVE_PREPARED marker value, exposed to Java as a plain static field.
 */
package app.core

import kotlin.jvm.JvmField

@JvmField
val REMOVE_PREPARED: Any = Symbol("REMOVE_PREPARED")
