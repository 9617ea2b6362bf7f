package app.core

/**
 * Declares nothing beyond the Flow<Any> type itself.
 */
class NoOpReader : Flow<Any>
