/*
 * Declares an abstract Emitter of Any values for subclasses to implement.
 */
package app.core

abstract class ObjectAdapter : Emitter<Any>
