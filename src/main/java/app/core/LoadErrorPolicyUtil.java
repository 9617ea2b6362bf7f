/*
 * Single static apply method that returns at once without reading its arguments.
 */
package app.core;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorPolicyUtil {
    public static void apply(LoadErrorHandlingPolicy policy, long durationMs) {
    }
}
