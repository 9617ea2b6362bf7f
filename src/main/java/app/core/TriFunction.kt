/*
 * Alias for any function type that takes three parameters and returns R.
 */
package app.core

public typealias TriFunction<P1, P2, P3, R> = (P1, P2, P3) -> R
