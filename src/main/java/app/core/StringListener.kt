/*
 * Callback that receives a single non-null String value.
 */
package app.core

interface StringListener {
    fun onValue(value : String)
}
