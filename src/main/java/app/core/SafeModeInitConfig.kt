package app.core

/**
 * A data class, so equality and copy cover both fields.
 */
data class SafeModeInitConfig(
    val targetProcessName: String,
    val sensorsTracker: AnalyticsTracker
)
