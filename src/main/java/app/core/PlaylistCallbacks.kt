package app.core

/**
 * What a playlist screen answers to the buttons of its operation row (PlaylistOperationViewHolder).
 */
interface PlaylistCallbacks {
    /**
     * The collect button: a playlist that can be collected toggles its collected state and
     * returns it; any other playlist stays not collected.
     */
    fun onCollectClicked(): Boolean = false

    /** The more button; a playlist without a menu ignores it. */
    fun onMoreClicked() {}

    /** The main action button. */
    fun onActionClicked()
}
