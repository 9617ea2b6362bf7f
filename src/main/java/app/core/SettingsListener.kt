/*
 * Callbacks for a changed boolean flag and a changed integer count.
 */
package app.core

interface SettingsListener {
    fun onFlagChanged(value: Boolean)
    fun onCountChanged(value: Int)
}
