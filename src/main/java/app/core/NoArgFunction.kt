package app.core

/**
 * Kotlin's function type with no argument (Function0).
 */
typealias NoArgFunction<R> = () -> R
