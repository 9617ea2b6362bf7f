package app.core

/** What KaraOkActionReport makes for each karaoke action; the file calls no member of it. */
class KaraOkReporter
