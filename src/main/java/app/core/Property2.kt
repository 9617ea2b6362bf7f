/*
 * Property accessor that also exposes a setter taking a receiver and a value.
 */
package app.core

interface Property2<T, V> : PropertyAccessor<T, V>, PropertyInfo {
    interface Setter<T, V> : ResultCallback6<V>, BinaryFunction<T, V, Unit>

    val setter: Setter<T, V>
}
