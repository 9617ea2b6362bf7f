package app.core

/**
 * Single-method callback that receives one key and its value, both non-null strings.
 */
internal interface KeyValueCallback {
    fun onKeyValue(key: String, value: String)
}
