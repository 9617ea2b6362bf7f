/*
 * A Timed value that also carries an integer height.
 */
package app.core

interface VideoMetrics: Timed {
    val height: Int
}
