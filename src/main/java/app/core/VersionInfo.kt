/*
 * Reports a fixed semantic version, 1.6.21, built fresh per call.
 */
package app.core

internal object VersionInfo {
    @JvmStatic
    fun current(): SemVersion = SemVersion(1, 6, 21)
}
