package app.core

/** A list entry known by a name (an album's or artist's title), which the lists sort and index by. */
interface NamedItem {
    fun getName(): String?
}
