/*
 * Abstract base fixing Flow's element type to Any for subclasses.
 */
package app.core

abstract class ObjectSinkA : Flow<Any> {
}
