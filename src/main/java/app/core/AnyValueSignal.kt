/*
 * Abstract emitter whose values may be of any type.
 */
package app.core

abstract class AnyValueSignal : Emitter<Any>
