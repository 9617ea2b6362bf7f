package app.core

/**
 * Splits a media title of the "Artist - Song (Official Video)" kind into its two parts and cleans
 * them, for the media info editor's match suggestion.
 */
object TitleSplitter {

    private val separators = listOf(" - ", " – ", " — ", " | ", " ~ ")

    /** Bracketed tails such as "(Official Video)", "[Lyrics]" or "{HD}". */
    private val bracketed = Regex("\\s*[(\\[{【][^)\\]}】]*[)\\]}】]\\s*$")

    private fun separatorAt(text: String): Pair<Int, String>? =
        separators.map { text.indexOf(it) to it }.filter { it.first > 0 }.minByOrNull { it.first }

    /** Where the first separator starts in [text], or -1 when there is none. */
    fun findSplitIndex(text: String): Int = separatorAt(text)?.first ?: -1

    /** The text before and after the first separator (both empty when there is none). */
    fun splitTitleToTwoParts(text: String, trim: Boolean): Array<String> {
        val (index, separator) = separatorAt(text) ?: return arrayOf("", "")
        val first = text.substring(0, index)
        val second = text.substring(index + separator.length)
        return if (trim) arrayOf(first.trim(), second.trim()) else arrayOf(first, second)
    }

    /** [text] up to [index], or all of it when the index is outside it. */
    fun cutAt(text: String, index: Int): String = if (index in 0..text.length) text.substring(0, index) else text

    /** Drops bracketed tails, at most [maxTails] of them (all for a negative number). */
    fun stripTail(text: String, maxTails: Int): String {
        var result = text.trim()
        var removed = 0
        while (maxTails < 0 || removed < maxTails) {
            val stripped = result.replace(bracketed, "").trim()
            if (stripped == result || stripped.isEmpty()) break
            result = stripped
            removed++
        }
        return result
    }

    /** The part without its bracketed tails and a trailing "feat. ..." credit. */
    fun cleanArtist(text: String): String =
        stripTail(text, -1).replace(Regex("\\s+(feat\\.?|ft\\.?)\\s.*$", RegexOption.IGNORE_CASE), "").trim()
}
