package app.core

/**
 * Adds no members of its own over Flow.
 */
class NoOpObserver : Flow<Any>
