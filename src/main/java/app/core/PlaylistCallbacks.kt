package app.core

/**
 * What a playlist screen answers to the buttons of its operation row (PlaylistOperationViewHolder).
 */
interface PlaylistCallbacks {
    /**
     * The collect button: a playlist that can be collected toggles its collected state and
     * returns it; any other playlist stays not collected.
     */
    fun isAutoPlayEnabled(): Boolean = false

    /** The more button; a playlist without a menu ignores it. */
    fun onRefreshRequested() {}

    /** The main action button. */
    fun onPlayAllRequested()
}
