package app.core

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Day arithmetic on moments (epoch milliseconds) and on "yyyy-MM-dd" date keys. */
object TimeUtils2 {
    /** Calendar days from b to a: 0 on the same day, positive when a is on a later day. */
    @JvmStatic
    fun compareDay(a: Long, b: Long): Int = CalendarUtils.compareDates(Date(a), Date(b))

    @JvmStatic
    fun compareDays(a: Long, b: Long): Int = compareDay(a, b)

    /** Calendar days from the moment "to" to "from", as compareDay: positive when "from" is later. */
    @JvmStatic
    fun daysBetween(from: Long, to: Long): Int = compareDay(from, to)

    /** Calendar days from the date key "from" to "to"; an unreadable key counts as 0 days apart. */
    @JvmStatic
    fun daysBetween(from: String, to: String): Int {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            val start = Calendar.getInstance().apply { time = format.parse(from)!! }
            val end = Calendar.getInstance().apply { time = format.parse(to)!! }
            CalendarUtils.getDaysBetween(start, end)
        } catch (e: ParseException) {
            0
        }
    }

    /** "5 minutes ago", "yesterday" and the like, relative to now. */
    @JvmStatic
    fun formatRelativeTime(context: Context?, millis: Long): String =
        DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
