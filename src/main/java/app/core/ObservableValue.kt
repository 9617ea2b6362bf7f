/*
 * A property delegate that stores one value and lets subclasses veto writes and react to them.
 * setValue first asks isValueChangeAllowed with the old and new values; if that returns false, the
 * stored value is kept and onValueChanged is not called.
 */
package app.core

abstract class ObservableValue<V : Any?>(initialValue: V) : PropertyDelegate<Any?, V> {
    private var value: V = initialValue

    /**
     * Runs after the new value is stored, so reading the property here already returns newValue.
     */
    protected open fun onValueChanged(property: PropertyInfo<*>, oldValue: V, newValue: V) {
    }

    protected abstract fun isValueChangeAllowed(
        property: PropertyInfo<*>,
        oldValue: V,
        newValue: V
    ): Boolean

    override fun getValue(thisRef: Any?, property: PropertyInfo<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: PropertyInfo<*>, value: V) {
        val oldValue = this.value
        if (!isValueChangeAllowed(property, oldValue, value)) {
            return
        }
        this.value = value
        onValueChanged(property, oldValue, value)
    }
}
