package app.core

import java.util.Locale

/**
 * Orders album/artist rows by title for the lettered sections: Chinese characters by their pinyin,
 * titles starting with a letter before all others ("#"), ties by the title itself, case ignored.
 */
object DiffItemComparator : Comparator<DiffItem> {

    private fun sortKey(title: String?): String {
        if (title.isNullOrBlank()) return ""
        val sb = StringBuilder()
        for (c in title.trim()) sb.append(PinyinConverter.convert(c))
        return sb.toString().uppercase(Locale.ENGLISH)
    }

    override fun compare(a: DiffItem, b: DiffItem): Int {
        val ka = sortKey(a.title)
        val kb = sortKey(b.title)
        val la = ka.isNotEmpty() && ka[0].isLetter()
        val lb = kb.isNotEmpty() && kb[0].isLetter()
        if (la != lb) return if (la) -1 else 1
        val byKey = ka.compareTo(kb)
        return if (byKey != 0) byKey else (a.title ?: "").compareTo(b.title ?: "", ignoreCase = true)
    }
}
