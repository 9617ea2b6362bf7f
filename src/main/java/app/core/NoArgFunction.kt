package app.core

/**
 * Single-method interface, so a lambda can serve as a ResultCarrier.
 */
fun interface NoArgFunction<R> : ResultCarrier<R> {
    fun invoke(): R
}
