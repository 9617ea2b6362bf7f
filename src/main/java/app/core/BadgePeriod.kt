/*
 * Holds a time window as start and end values in milliseconds.
 */
package app.core

data class BadgePeriod(
    val startMillisTime: Long,
    val endMillisTime: Long
)
