package app.core

/**
 * Overrides nothing, so every Emitter member keeps its default behaviour.
 */
class NoOpCallback : Emitter<Any?>
