/*
 * TypeMarker implementation bound to Int, with no members of its own.
 */
package app.core

internal class IntegerRangeImpl : TypeMarker<Int>
