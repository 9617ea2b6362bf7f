/*
 * Abstract base that implements Flow for values of any type.
 */
package app.core

abstract class NoOpObserver : Flow<Any>
