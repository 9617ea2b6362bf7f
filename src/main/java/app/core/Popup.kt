package app.core

/**
 * Implementers give show, close and the state checks; hide, seekTo and onMobilePlay default to no-ops.
 */
interface Popup {
    fun isHidden(): Boolean
    val isShowing: Boolean
    fun isReady(): Boolean
    fun show()
    fun hide() {}

    fun seekTo(progress: Long) {}

    fun onMobilePlay() {}
    fun close()
}
