package app.core

/** The time left on a countdown as the player panels show it ("1:02:05", "9:58"). */
object DurationUtils {
    /** Whole seconds, rounded up, so a countdown shows 0:00 only once it has run out. */
    @JvmStatic
    fun toSeconds(millis: Long): Long = (millis + 999) / 1000

    @JvmStatic
    fun format(seconds: Long): String = FormatUtils.formatTime(seconds * 1000)
}
