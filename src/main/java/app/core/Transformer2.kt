package app.core

/**
 * A function taking one argument.
 */
public typealias Transformer2<P1, R> = (P1) -> R
