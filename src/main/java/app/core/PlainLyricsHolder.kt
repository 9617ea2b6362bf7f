/*
 * Declares an open subclass of LyricsHolderBase with no members of its own.
 */
package app.core

internal open class PlainLyricsHolder : LyricsHolderBase()
