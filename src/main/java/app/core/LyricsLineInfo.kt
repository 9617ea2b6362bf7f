/*
 * One timed lyric line whose natural order is its start time. It also exposes that start time
 * through Timed, and it returns empty text in place of a null line.
 */
package app.core

data class LyricsLineInfo(
    var startTime: Long,
    private val lineText: String?,
) : Comparable<LyricsLineInfo>, Timed {
        override val time: Long get() = startTime

        /**
         * Orders by startTime only, so two lines with equal times compare as 0 even when the
         * data-class equals sees different text.
         */
        override fun compareTo(other: LyricsLineInfo): Int {
            return if (startTime - other.startTime > 0) {
                1
            } else if (startTime - other.startTime < 0) {
                -1
            } else {
                0
            }
        }

        /**
         * Returns "" when lineText is null.
         */
        val text get() = lineText.orEmpty()

    }
