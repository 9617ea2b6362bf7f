package app.core;

import java.util.Locale;

/** Times shown to the user: a playback position, or a countdown as hours, minutes and seconds. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** A playback position or duration in ms, e.g. 45000 gives "0:45" and 3725000 "1:02:05". */
    public static String formatTime(long millis) {
        return FormatUtils.formatTime(millis);
    }

    /** Splits ms into {hours, minutes, seconds}; a negative time counts as 0. */
    public static long[] split(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        return new long[]{seconds / 3600L, seconds / 60L % 60L, seconds % 60L};
    }

    /** {h, m, s} as "h:mm:ss", or "mm:ss" under an hour. */
    public static String format(long[] hms) {
        return hms[0] > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hms[0], hms[1], hms[2])
                : String.format(Locale.US, "%02d:%02d", hms[1], hms[2]);
    }
}
