package app.core

/**
 * Counts found by a local media scan.
 */
data class ScanData(val mediaCount: Int, val lyricsCount: Int) {
    /** The result dialog's "old playlist" row opens the songs-with-lyrics playlist (type 8), so it counts those. */
    fun oldPlaylistCount(): Int = lyricsCount
}
