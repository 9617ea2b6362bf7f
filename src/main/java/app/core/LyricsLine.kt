package app.core

/** One timed line of lyrics. */
typealias LyricsLine = LyricsLineInfo
