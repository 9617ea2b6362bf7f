/*
 * Value property that also exposes a setter handler taking values of type V.
 */
package app.core

interface SetterProperty<V> : ValueProperty<V>, PropertyInfo {

    fun getSetter(): SetterHandler<V>

    interface SetterHandler<V> : PropertyAccessor<V>, SuccessCallback<V, Unit>

}
