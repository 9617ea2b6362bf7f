/*
 * A daily time window read by Gson. refresh() turns the start hour and length into millisecond
 * bounds counted from today's local midnight. It then lets an enabled flag in the "test_sp"
 * preferences replace those bounds and force a 24-hour enabled window. The before, in and after
 * checks compare against these bounds, so refresh() must run first.
 */
package app.core

import com.google.gson.annotations.SerializedName
import com.music.player.app.MusicPlayerApplication
import java.util.Calendar
import java.util.Date

class TimeWindow(
  @field:SerializedName("enabled") private var enabled: Boolean,
  // Daily start hour (0-23)
  @field:SerializedName("start_time") private val startTime: Int,
  // Window length in hours (0-24)
  @field:SerializedName("expired_time") private var expiredTime: Int
) {
  /**
   * Both bounds stay 0 until refresh(), so before that every positive time counts as after the
   * window.
   */
  private var startMillis: Long = 0L
  private var endMillis: Long = 0L

  /**
   * Milliseconds are not reset, so "midnight" keeps the current millisecond of the second.
   */
  private fun midnightCalendar() = Calendar.getInstance().apply {
    time = Date()
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
  }

  // Test override: a full-day window stored in the "test_sp" preferences
  private fun loadFromPreferences() {
    PreferencesProvider.getPreferences(MusicPlayerApplication.getAppContext(), "test_sp").apply {
      // Only when this flag is set are the computed bounds replaced by the stored start_time and
      // end_time values. Otherwise the bounds from refresh() are kept.
      if (getBoolean("badger_Start", false)) {
        enabled = true
        expiredTime = 24
        startMillis = getLong("start_time", 0)
        endMillis = getLong("end_time", 0)
      }
    }
  }

  fun refresh() {
    val calendar = midnightCalendar()
    // An out-of-range start hour falls back to midnight. For example, a startTime of 9 gives 09:00
    // today.
    calendar.set(
      Calendar.HOUR_OF_DAY,
      if (startTime in 0..23) startTime else 0
    )
    startMillis = calendar.timeInMillis
    // The hours are added, so the window can cross midnight. For example, start 22 with length 4
    // ends at 02:00 tomorrow, and an invalid length gives a zero-length window.
    calendar.add(
      Calendar.HOUR_OF_DAY,
      if (expiredTime in 0..24) expiredTime else 0
    )
    endMillis = calendar.timeInMillis
    loadFromPreferences()
  }

  fun isBeforeWindow(time: Long) = time < startMillis
  /**
   * Both bounds are inclusive, so the start and end instants count as inside the window.
   */
  fun isInWindow(time: Long) = time in startMillis..endMillis
  fun isAfterWindow(time: Long) = time > endMillis

  fun isEnabled() = enabled
  fun getWindowStart() = startMillis
  fun getWindowEnd() = endMillis
  fun getExpiredHours() = expiredTime

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TimeWindow) return false

    // The computed millisecond bounds are left out, so two windows are equal by their
    // configuration alone.
    if (enabled != other.enabled) return false
    if (startTime != other.startTime) return false
    if (expiredTime != other.expiredTime) return false

    return true
  }

  override fun hashCode(): Int {
    var result = if (enabled) 1 else 0
    result = 31 * result + startTime
    result = 31 * result + expiredTime
    return result
  }

  override fun toString(): String {
    return "enabled=$enabled,startTime=$startTime,expiredTime=$expiredTime"
  }
}
