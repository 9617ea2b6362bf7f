package app.core

/**
 * Kotlin's marker of function types (kotlin.Function).
 */
typealias ResultCarrier<R> = Function<R>
