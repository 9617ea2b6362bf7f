/*
 * Bundles the main process name with an AnalyticsTracker, and gets equality and copy as a data
 * class.
 */
package app.core

data class SafeModeInitConfig(
    val mainProcessName: String,
    val sensorsTracker: AnalyticsTracker
)
