package app.core

/** A list screen (or its adapter) that can be re-sorted by a sort mode picked by the user. */
interface PlaylistListener {
    fun sortBy(sortBy: Int)
}
