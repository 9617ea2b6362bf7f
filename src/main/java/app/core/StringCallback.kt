/*
 * A single-method callback for a nullable string result, usable as a lambda.
 */
package app.core

fun interface StringCallback {
    fun onResult(value: String?)
}
