/*
 * Abstract Emitter of nullable Any values that declares nothing of its own.
 */
package app.core

abstract class NoOpCallback : Emitter<Any?>
