/*
 * Treats component data as empty when its item list is missing or empty.
 */
package app.core

fun HomeComponentData.hasNoItems(): Boolean = items()?.isEmpty() ?: true
