/*
 * Immutable pair of a title string and an integer value, compared by both.
 */
package app.core

data class ScanFilterProgressData(
    val title: String,
    val value: Int,
)
