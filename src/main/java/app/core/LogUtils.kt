/*
 * Writes a message to the Android log at error level.
 */
package app.core

import android.util.Log

fun error(tag: String, info: String) {
    Log.e(tag, info)
}
