/*
 * Abstract Emitter with its type argument fixed to Any, so subclasses emit values of any type.
 */
package app.core

abstract class ObjectResultAdapter : Emitter<Any>
