package app.core

/** Kotlin's KProperty: isConst, isLateinit, getter. */
typealias PropertyInfo<V> = kotlin.reflect.KProperty<V>
