package app.core

/** A screen that sorts its list by a sort mode (the AppPrefs sort codes). */
typealias ISortable = PlaylistListener
