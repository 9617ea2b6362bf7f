/*
 * No-op Resettable: reset does nothing and the count is always zero.
 */
package app.core

internal object EmptyResettable : Resettable {
	override fun reset() {}

	override fun getCount(): Int {
		return 0
	}
}
