package app.core

/**
 * Adds no members of its own over Emitter.
 */
class NoOpListener4 : Emitter<Any>
