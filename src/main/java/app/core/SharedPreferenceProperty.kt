/*
 * Backs a property with one SharedPreferences key: each read calls the supplied getter with the
 * key and default, and each write gets a fresh editor, passes it through the supplied setter and
 * commits it asynchronously with apply.
 */
package app.core

import android.content.SharedPreferences

class SharedPreferenceProperty<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val _get: TriFunction<SharedPreferences, String, T, T>,
    private val _set: TriFunction<SharedPreferences.Editor, String, T, SharedPreferences.Editor>
) : PropertyDelegate<Any?, T> {

    override operator fun getValue(thisRef: Any?, property: PropertyInfo<*>): T {
        return _get.invoke(sharedPreferences, key, defaultValue)
    }

    override operator fun setValue(thisRef: Any?, property: PropertyInfo<*>, value: T) {
        _set.invoke(sharedPreferences.edit(), key, value).apply()
    }
}
