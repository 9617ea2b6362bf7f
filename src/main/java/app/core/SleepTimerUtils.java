package app.core;

import java.util.Locale;

/**
 * Sleep-timer helpers for SleepTimerController: splitting and formatting the time left, and the
 * "SleepTimer" analytics events (dialog opened, timer set) with the caller's position source.
 */
public final class SleepTimerUtils {
    private SleepTimerUtils() {
    }

    /** Milliseconds as {hours, minutes, seconds}, e.g. 3725000 gives {1, 2, 5}. */
    public static long[] splitDuration(long millis) {
        long seconds = millis / 1000L;
        return new long[]{seconds / 3600L, (seconds % 3600L) / 60L, seconds % 60L};
    }

    /** {h, m, s} as "HH:MM:SS", or "MM:SS" when there are no hours. */
    public static String formatDuration(long[] hhMMss) {
        if (hhMMss[0] > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hhMMss[0], hhMMss[1], hhMMss[2]);
        }
        return String.format(Locale.US, "%02d:%02d", hhMMss[1], hhMMss[2]);
    }

    public static void recordDialogOpen(String source) {
        report("show", source);
    }

    public static void recordSleepTimer(String source) {
        report("set", source);
    }

    private static void report(String action, String source) {
        new AnalyticsEvent().setEventName("SleepTimer").setAction(action).addParam("position_source", source).send();
    }
}
