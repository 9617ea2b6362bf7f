/*
 * Declares a ValueSink of Any that adds no members of its own.
 */
package app.core

class ObjectSinkA2 : ValueSink<Any>
