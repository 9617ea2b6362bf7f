package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Calendar days as the preferences store them ("yyyy-MM-dd", the form TimeUtils2.daysBetween reads). */
object DateUtils {
    fun format(timeMillis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timeMillis))

    fun formatDate(timeMillis: Long): String = format(timeMillis)
}
