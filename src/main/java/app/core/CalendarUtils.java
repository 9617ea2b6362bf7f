package app.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Calendar-day helpers in the device's time zone: whether a moment is today, day differences, the
 * start of today, date keys for grouping lists by day, and the clock/date texts of the lock screen.
 */
public final class CalendarUtils {
    /** Items added within this many days count as recent ("last added"). */
    private static final int RECENT_DAYS = 30;

    private CalendarUtils() {
    }

    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static long dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static long getTodayStartMillis() {
        return dayStart(Calendar.getInstance());
    }

    public static boolean isToday(long millis) {
        long start = getTodayStartMillis();
        return millis >= start && millis < start + TimeUnit.DAYS.toMillis(1);
    }

    /** Calendar days from b to a: positive when a falls on a later day than b. */
    public static int compareDays(Calendar a, Calendar b) {
        return (int) Math.round((dayStart(a) - dayStart(b)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** Calendar days from "from" to "to". */
    public static int getDaysBetween(Calendar from, Calendar to) {
        return compareDays(to, from);
    }

    public static int compareDates(Date a, Date b) {
        return compareDays(at(a.getTime()), at(b.getTime()));
    }

    public static boolean isRecent(long millis) {
        return millis > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(RECENT_DAYS);
    }

    /** Whether the moment falls in the current calendar week. */
    public static boolean isInCurrentPeriod(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = at(millis);
        return weekStart(now) == weekStart(then);
    }

    private static long weekStart(Calendar calendar) {
        Calendar week = (Calendar) calendar.clone();
        week.add(Calendar.DAY_OF_MONTH,
                -((week.get(Calendar.DAY_OF_WEEK) - week.getFirstDayOfWeek() + 7) % 7));
        return dayStart(week);
    }

    /** The day of the moment as "yyyy-MM-dd", the key lists are grouped by. */
    public static String toDateKey(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String formatKey(long millis) {
        return toDateKey(millis);
    }

    public static String currentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String currentDate() {
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date());
    }

    public static String getDateString() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
    }
}
