/*
 * Functional interface that hands one boolean value to a listener and can be written as a lambda.
 */
package app.core

fun interface BooleanCallback {
    fun onChanged(value: Boolean)
}
