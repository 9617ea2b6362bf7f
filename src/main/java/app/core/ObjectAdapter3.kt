/*
 * An abstract Emitter of nullable values that adds no members.
 */
package app.core

abstract class ObjectAdapter3 : Emitter<Any?>
