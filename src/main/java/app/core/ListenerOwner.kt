/*
 * Accepts a single GenreItem, which may be null, through setListener.
 */
package app.core

interface ListenerOwner {
    fun setListener(listener: GenreItem?)
}
