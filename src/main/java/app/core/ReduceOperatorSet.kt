/*
 * Open ReduceBase subclass passing its reducer and listeners through unchanged.
 */
package app.core

open class ReduceOperatorSet(
    reduceOperator: Transformer2<in Collection<ReadinessCheck>, Boolean>,
    vararg args: BaseListener2
) : ReduceBase(
    reduceOperator,
    *args
)
