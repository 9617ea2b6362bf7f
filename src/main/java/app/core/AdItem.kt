/*
 * Immutable pair of an ad slot name and an index; equality and hashing use both.
 */
package app.core

internal data class AdItem(
    val adIndex: Int,
    val adPos: String
)
