/*
 * Contract for anything that exposes a time value as a Long.
 */
package app.core

interface Timed {
    val time: Long
}
