/*
 * Single-method callback taking a view and a key, usable as a lambda.
 */
package app.core

import android.view.View

fun interface ViewTextBinder {
    fun onSwitchChanged(view: View, key: String)
}
