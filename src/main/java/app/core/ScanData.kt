package app.core

/**
 * Counts found by a local media scan.
 */
data class ScanData(val mediaCount: Int, val lyricsCount: Int)
