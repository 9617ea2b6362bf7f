/*
 * Wraps Android trace sections and does nothing below SDK 18, where Trace is unavailable. Begin
 * and end calls must be paired.
 */
package app.core;

import android.os.Trace;

public final class Tracing {
    public static void beginSection(String str) {
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(str);
        }
    }

    public static void endSection() {
        if (Util.SDK_INT >= 18) {
            Trace.endSection();
        }
    }
}
