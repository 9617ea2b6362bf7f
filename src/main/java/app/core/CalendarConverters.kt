/*
 * Room type converters that store a Calendar as epoch milliseconds and rebuild it on read.
 */
package app.core

import androidx.room.TypeConverter
import java.util.Calendar

class CalendarConverters {

    @TypeConverter
    fun calendarToLong(calendar: Calendar): Long{
        return calendar.timeInMillis
    }

    @TypeConverter
    fun longToCalendar(value: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = value
        return calendar
    }
}
