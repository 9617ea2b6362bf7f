/*
 * Declares a property with two receivers, D and E, that exposes value info, a delegate lookup for
 * both receivers, and a getter with the same type parameters.
 */
package app.core

import kotlin.SinceKotlin

interface Property22<D, E, V> : PropertyInfo<V>, SuspendBlock<D, E, V> {
    @SinceKotlin("1.1")
    fun getDelegate(receiver1: D, receiver2: E): Any?
    fun getGetter(): Getter<D, E, V>

    /**
     * Getter of a [Property22].
     */
    interface Getter<D, E, V> : PropertyInfo.PropertyRef<V>, SuspendBlock<D, E, V>
}
