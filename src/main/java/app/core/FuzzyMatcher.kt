/*
 * Scores how alike two strings are, from 0 to 100. Before scoring, it trims both strings and can
 * strip punctuation and upper-case them. It then uses FuzzySearch's full or partial ratio.
 */
package app.core

import java.util.Locale
import me.xdrop.fuzzywuzzy.FuzzySearch

object FuzzyMatcher {

    /**
     * Shortcut that always ignores case and always strips punctuation.
     */
    fun similarity(source: String?, target: String?, partRatio: Boolean): Int {
        return similarity(source, target, true, true, partRatio)
    }

    fun similarity(
        source: String?,
        target: String?,
        ignoreCase: Boolean,
        removePunctuation: Boolean,
        partRatio: Boolean
    ): Int {
        var strA = source
        var strB = target
        // A null on either side scores 0 instead of throwing.
        if (strA == null || strB == null) {
            return 0
        }
        // Trims every char at or below space, so leading and trailing control characters go too.
        strA = strA.trim { it <= ' ' }
        strB = strB.trim { it <= ' ' }
        if (removePunctuation) {
            val special = "[{}()<>\\[\\]`~!@#\$%^&*_\\-=+|\\\\;:'\\\",./?“]"
            strA = strA.replace(special.toRegex(), "")
            strB = strB.replace(special.toRegex(), "")
        }
        if (ignoreCase) {
            strA = strA.uppercase(Locale.getDefault())
            strB = strB.uppercase(Locale.getDefault())
        }

        return if (partRatio) {
            // partialRatio scores the best-matching substring, so "ABC" against "XXABCXX" scores
            // 100.
            FuzzySearch.partialRatio(strA, strB)
        } else {
            FuzzySearch.ratio(strA, strB)
        }
    }
}
