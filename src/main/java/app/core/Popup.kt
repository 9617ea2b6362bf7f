package app.core

/**
 * Only show and close must be implemented; hide, dismissAfter and dismiss default to no-ops.
 */
interface Popup {
    val isDismissed: Boolean
    val isShowing: Boolean
    val isCancelable: Boolean
    fun show()
    fun hide() {}

    fun dismissAfter(delay: Long) {}

    fun dismiss() {}
    fun close()
}
