/*
 * Holds a fixed disabled flag, so isEnabled always returns false.
 */
package app.core

import java.text.DecimalFormat

private val enabled = false

private val threadLocals = Array(4) { ThreadLocal<DecimalFormat>() }

internal fun isEnabled(): Boolean {
	return enabled
}
