package app.core

/**
 * It has no body, so everything it offers comes from Flow.
 */
class AnyValue : Flow<Any?>
