package app.core;

import android.text.TextUtils;

/** Reads a duration in milliseconds as MediaMetadataRetriever gives it; a missing or bad value is 0. */
public final class DurationParser {
    private DurationParser() {
    }

    public static long parse(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0L;
        }
        try {
            return Long.parseLong(duration.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
