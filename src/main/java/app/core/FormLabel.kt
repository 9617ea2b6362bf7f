/*
 * Adds an optional red-marked asterisk and a trailing colon to a form label, returning a
 * SpannableStringBuilder; a blank string comes back unchanged, with no colon.
 */
package app.core

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * 扩展了string类，可以为string添加后缀，比如必填项的*号，表单填写的冒号
 */
fun String.formLabel(required: Boolean = false, withColon: Boolean = true, @ColorInt  foregroundColor: Int = Color.RED): CharSequence {
    if (isNotBlank()) {
        val spannable = SpannableStringBuilder(this)
        if (required) {
            val index = length
            spannable.append(" * ")
            // The span covers only the asterisk: for "Name" (length 4), " * " fills indices 4 to 6
            // and the span [5, 6) colors the "*".
            spannable.setSpan(ForegroundColorSpan(foregroundColor), index + 1, index + 1 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (withColon) {
            spannable.append(":")
        }
        return spannable
    }
    return this
}
