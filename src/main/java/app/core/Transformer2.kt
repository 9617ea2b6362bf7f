package app.core

/**
 * A function taking one argument.
 */
public fun interface Transformer2<P1, R> : BaseFunction<R> {
    /**
     * As a fun interface, a lambda can stand in for an implementation.
     */
    public operator fun invoke(input: P1): R
}
