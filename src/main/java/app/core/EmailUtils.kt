package app.core

import android.util.Patterns

/** Checks of what a user types as an email address. */
object EmailUtils {
    /** True for a non-blank text shaped like an email address; null and blank are not. */
    @JvmStatic
    fun isValidEmail(text: CharSequence?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
}
