/*
 * Reports a clock's current time and whether it is running or paused.
 */
package app.core

interface TimeSource {
    fun getCurrentTime(): Long
    fun isRunning(): Boolean
    fun isPaused(): Boolean
}
