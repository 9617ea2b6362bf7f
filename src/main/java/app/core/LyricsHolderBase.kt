package app.core

/** Base of PlainLyricsHolder; declares nothing of its own. */
abstract class LyricsHolderBase
