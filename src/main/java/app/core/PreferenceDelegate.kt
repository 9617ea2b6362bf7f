package app.core

import android.content.Context
import kotlin.properties.ReadOnlyProperty

/**
 * A read-only property backed by the preference file [name]: each read returns the value stored
 * under [key] (Boolean, Int, Long, Float or String, after the type of [default]), or [default]
 * when nothing is stored.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Context.preference(name: String, key: String, default: T): ReadOnlyProperty<Any?, T> {
    val context = this
    return ReadOnlyProperty { _, _ ->
        val sp = PrefsHelper.getPreferences(context, name)
        when (default) {
            is Boolean -> sp.getBoolean(key, default) as T
            is Int -> sp.getInt(key, default) as T
            is Long -> sp.getLong(key, default) as T
            is Float -> sp.getFloat(key, default) as T
            is String -> sp.getString(key, default) as T
            else -> default
        }
    }
}
