/*
 * Abstract base implementing Emitter over Any, with no members of its own.
 */
package app.core

abstract class ObjectSentinel: Emitter<Any>
