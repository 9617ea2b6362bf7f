package app.core

interface PropertyInfo<V> : CallableInfo<V> {
    val isConst: Boolean

    val isLateinit: Boolean

    interface Getter<V> : FunctionInfo<V>
}
