/*
 * Declares an abstract base type that is a flow of nullable values.
 */
package app.core

abstract class AnyValue : Flow<Any?>
