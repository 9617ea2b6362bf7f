/*
 * Abstract Emitter over Any that declares no members of its own.
 */
package app.core

abstract class NoOpCollector2 : Emitter<Any> {
}
