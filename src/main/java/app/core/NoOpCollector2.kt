package app.core

/**
 * Declares no members, so it relies entirely on Emitter's defaults.
 */
class NoOpCollector2 : Emitter<Any> {
}
