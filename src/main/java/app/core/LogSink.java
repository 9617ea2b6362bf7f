package app.core;

/**
 * A sink for logs.
 */
public interface LogSink {
    /**
     * Logs a message that corresponds to a given tag.
     */
    void log(String tag, String message);

    /**
     * Logs a throwable for a given tag with a formatted message.
     */
    void log(String tag, Throwable throwable, String format, Object... args);
}
