/*
 * Asks whether a given item is the same one, and whether its contents match.
 */
package app.core

interface DiffCallback<T> {
    fun areItemsTheSame(item: T): Boolean

    fun areContentsTheSame(item: T): Boolean
}
