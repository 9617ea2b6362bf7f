/*
 * TypeMarker implementation bound to Any?, with no members of its own.
 */
package app.core

internal class ObjectRangeImpl : TypeMarker<Any?>
