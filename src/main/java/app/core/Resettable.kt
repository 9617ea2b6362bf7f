/*
 * Declares a reset operation and a count accessor for implementers.
 */
package app.core

interface Resettable {
    fun reset()
    fun getCount(): Int
}
