package app.core

import androidx.annotation.DrawableRes

/** A music genre offered on the genre chooser: its picture and its (localized) name. */
data class GenreItem(@DrawableRes val iconRes: Int, val title: String) {
    /** The genre's name, as stored and reported once chosen. */
    val name: String
        get() = title

    /** Whether this genre is the chosen one in the picker. */
    var isSelected: Boolean = false
}
