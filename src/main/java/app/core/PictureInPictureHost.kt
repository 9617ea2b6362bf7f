package app.core

/** A player screen that can go on playing in a floating window (the panel's "floating window" item). */
interface PictureInPictureHost {
    fun enterPictureInPicture()
}
