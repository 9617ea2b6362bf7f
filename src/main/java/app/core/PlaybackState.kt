/*
 * Reports whether playback is ready or idle and gives its AdSourceConfig.
 */
package app.core

interface PlaybackState {
    fun isReady(): Boolean
    fun isIdle(): Boolean

    fun getSourceConfig(): AdSourceConfig
}
