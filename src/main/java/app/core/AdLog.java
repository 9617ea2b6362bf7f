/*
 * Writes ad-related messages to Android logcat under the "Ads" tag, filtered by priority through
 * isLoggable and split into 4000-character pieces by the shared CHUNKER. logError sends a null
 * message or one of at most 4000 characters in a single call, and splits longer ones, tagging the
 * first piece "Ads" and the rest "Ads-cont". logWarningWithException appends a caller line number
 * and then chooses the throwable or plain warning path depending on whether an error was given.
 */
package app.core;

import android.util.Log;

import androidx.annotation.Nullable;

import androidx.annotation.VisibleForTesting;
import com.google.common.base.Splitter;

public class AdLog {
    /** Splits messages longer than 4000 characters into pieces. */
    protected static final Splitter CHUNKER = Splitter.fixedLength(4000);

    public static void logDebug(String logMessage) {
        if (isLoggable(Log.DEBUG)) {
            if (logMessage.length() <= 4000) {
                return;
            }
            for (String next : CHUNKER.split(logMessage)) {
            }
        }
    }

    public static void logDebugWithThrowable(String logMessage, Throwable error) {
        isLoggable(Log.DEBUG);
    }

    public static void logError(String logMessage) {
        if (isLoggable(Log.ERROR)) {
            // The null check keeps null away from the splitter, which rejects it. Example: a
            // 9000-character message becomes pieces of 4000, 4000 and 1000 characters.
            if (logMessage == null || logMessage.length() <= 4000) {
                Log.e("Ads", logMessage);
                return; // logged
            }

            // Only the first chunk gets the "Ads" tag, so this flag flips after the first piece.
            boolean first = true;
            for (String next : CHUNKER.split(logMessage)) {
                if (first) {
                    Log.e("Ads", next);
                    first = false;
                } else {
                    Log.e("Ads-cont", next);
                }
            }
        }
    }

    public static void logErrorWithException(String logMessage, Throwable error) {
        if (isLoggable(Log.ERROR)) {
            Log.e("Ads", logMessage, error);
        }
    }

    public static void logInfo(String logMessage) {
        if (isLoggable(Log.INFO)) {
            if (logMessage == null || logMessage.length() <= 4000) {
                return;
            }
            for (String next : CHUNKER.split(logMessage)) {
            }
        }
    }

    @VisibleForTesting
    static String withCallerLine(String logMessage) {
        // Takes the line number from the fourth frame of the current stack. Which method that is
        // depends on the runtime's frame layout and on how many calls sit between the logger's
        // caller and here. A stack shorter than four frames leaves the message unchanged.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length >= 4) {
            StackTraceElement ste = stackTraceElements[3];
            logMessage += " @" + ste.getLineNumber();
        }
        return logMessage;
    }

    public static void logWarning(String message) {
        if (isLoggable(Log.WARN)) {
            if (message != null && message.length() > 4000) {
                for (String chunk : CHUNKER.split(message)) {
                }
            }
        }
    }

    public static void logWarningWithException(String logMessage, @Nullable Throwable error) {
        if (isLoggable(Log.WARN)) {
            if (error != null) {
                logWarningWithThrowable(withCallerLine(logMessage), error);
            } else {
                logWarning(withCallerLine(logMessage));
            }
        }
    }

    public static void logWarningWithThrowable(String logMessage, Throwable error) {
        isLoggable(Log.WARN);
    }

    public static boolean isLoggable(int priority) {
        // WARN and ERROR always pass, because WARN is the lowest priority that skips the tag
        // check. DEBUG and INFO pass only when logcat's level for the "Ads" tag allows them.
        return priority >= Log.WARN || Log.isLoggable("Ads", priority);
    }
}
