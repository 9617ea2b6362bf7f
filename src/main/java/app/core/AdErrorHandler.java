/*
 * Filters throwables so that only ad SDK initialization and ad show exceptions reach the crash
 * reporter, while report forwards any throwable directly.
 */
package app.core;

import com.music.player.ads.exception.AdSdkInitException;
import com.music.player.ads.exception.AdShowException;

import java.util.Random;

public class AdErrorHandler {
    private static final Random random = new Random();

    public static void handleAdException(Throwable e) {
        if (e instanceof AdSdkInitException || e instanceof AdShowException) {
            report(e);
        }
    }

    public static void report(Throwable e) {
        CrashReporter.recordException(e);
    }
}
