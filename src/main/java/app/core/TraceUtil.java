package app.core;

import android.os.Trace;

/**
 * Thin wrapper around {@link android.os.Trace} sections.
 */
public final class TraceUtil {
    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /**
     * Each endSection must match an earlier beginSection on the same thread.
     */
    public static void endSection() {
        Trace.endSection();
    }
}
