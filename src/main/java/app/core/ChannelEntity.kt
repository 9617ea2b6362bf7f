package app.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * A song downloaded through the weekly download list (table weekly_download): its online id and
 * when it was downloaded, with the year and week of year of that moment, so downloads can be
 * counted per week.
 */
@Entity(tableName = "weekly_download")
data class ChannelEntity(
    @PrimaryKey @ColumnInfo(name = "online_id") val onlineId: String,
    @ColumnInfo(name = "download_time") val downloadTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "download_year") val downloadYear: Int = calendarAt(downloadTime).get(Calendar.YEAR),
    @ColumnInfo(name = "download_week") val downloadWeek: Int = calendarAt(downloadTime).get(Calendar.WEEK_OF_YEAR)
)

private fun calendarAt(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }
