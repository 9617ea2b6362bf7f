package app.core

/**
 * Represents a function that accepts two arguments and produces a result.
 *
 * @param P1 the type of the first argument to the function
 * @param P2 the type of the second argument to the function
 * @param R  the type of the result of the function
 */
typealias BinaryFunction<P1, P2, R> = (P1, P2) -> R
