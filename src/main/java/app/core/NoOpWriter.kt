/*
 * Declares an abstract class implementing Emitter<Any>, leaving its members to subclasses.
 */
package app.core

abstract class NoOpWriter : Emitter<Any>
