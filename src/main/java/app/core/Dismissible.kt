package app.core

/**
 * A settings guide that can be shown over other apps and taken down again. canShow tells whether
 * this kind of window can be used on this device at all.
 */
interface Dismissible {
    /** Returns whether the guide is now showing. */
    fun show(): Boolean

    fun dismiss()

    fun canShow(): Boolean = true
}
