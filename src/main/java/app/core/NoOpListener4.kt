/*
 * Abstract base that implements Emitter for values of any type.
 */
package app.core

abstract class NoOpListener4 : Emitter<Any>
