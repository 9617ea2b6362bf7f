package app.core

/**
 * Declares nothing beyond the Emitter<Any> type itself.
 */
class NoOpWriter : Emitter<Any>
