/*
 * Contract for reacting to a back press and returning a Boolean outcome.
 */
package app.core

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
