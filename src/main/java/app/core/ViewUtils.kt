/*
 * View extensions, also callable from Java as static methods: a bottom margin from window insets,
 * coloring a keyword, and detaching from a parent.
 */
package app.core

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import com.android.crashx.R

object ViewUtils {
    @JvmStatic
    fun View.applyBottomInsets(insets: WindowInsetsCompat) {
        val systemBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val extraSpace = context.dpToPx(24f)
        // The margin is the system bar inset plus 8dp, but at least 24dp; e.g. at 2x density a
        // 48px bar gives 64px, while a 0px bar gives 48px.
        val safeMargin = (systemBarHeight + context.dpToPx(8f)).coerceAtLeast(extraSpace)
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams

        // Only views with MarginLayoutParams are changed; others are left as they are.
        layoutParams?.bottomMargin = safeMargin
    }

    // Colors the first case-insensitive match of the keyword; returns whether a match was found
    @JvmStatic
    fun TextView.highlightKeyword(keyword: String, content: String): Boolean {
        val startIndex = content.indexOf(string = keyword, ignoreCase = true)
        if (startIndex != -1) {
            val spannableText = SpannableString(content)
            spannableText.setSpan(
                ForegroundColorSpan(ResourceHelper.getInstance().getColorById(R.color.night_main_primary)), startIndex, startIndex + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            text = spannableText
            return true
        } else {
            // With no match, the plain content still replaces the text, clearing any earlier
            // highlight.
            text = content
            return false
        }
    }

    /**
     * Does nothing when the view has no parent or its parent isn't a ViewGroup.
     */
    @JvmStatic
    fun View.removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

}
