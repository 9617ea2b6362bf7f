package app.core

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** A feedback form label; a required field gets a red asterisk after it. */
fun String.formatLabel(required: Boolean): CharSequence {
    if (!required) return this
    val label = SpannableStringBuilder(this).append(" *")
    label.setSpan(ForegroundColorSpan(Color.RED), label.length - 1, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return label
}
