/*
 * Declares an abstract base class that implements Emitter for values of type Any.
 */
package app.core

abstract class EmptyObjectAdapter : Emitter<Any>
